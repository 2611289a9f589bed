/*
 * Holds one shared Constants instance, created when this class first loads.
 */
package com.mivorio.dev324383.app340283;

final class ConstantsHolder {

  public static final Constants instance = new Constants();
}
