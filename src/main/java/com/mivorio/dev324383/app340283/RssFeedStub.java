/*
 * Declares an empty final class with no members.
 */
package com.mivorio.dev324383.app340283;

public final class RssFeedStub {
}
