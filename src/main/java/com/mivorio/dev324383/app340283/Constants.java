/*
 * Final class with only a package-private no-argument constructor and no members.
 */
package com.mivorio.dev324383.app340283;

public final class Constants {

  Constants() {
  }
}
