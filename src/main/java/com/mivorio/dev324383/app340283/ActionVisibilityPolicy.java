package com.mivorio.dev324383.app340283;

/**
 * Read through ShareVisibilityBridge, which treats a missing policy as not visible.
 */
public interface ActionVisibilityPolicy {
    boolean shouldShowActions();
}
