/*
 * A final BaseModel subclass that declares no members of its own.
 */
package com.mivorio.dev324383.app340283;

public final class ConfigHelper extends BaseModel {
}
