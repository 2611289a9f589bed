/*
 * Concrete subclass of BaseModel that adds no members of its own.
 */
package com.mivorio.dev324383.app340283;

public final class DefaultModel extends BaseModel {
}
