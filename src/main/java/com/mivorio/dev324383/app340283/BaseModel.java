/*
 * Abstract base with no members, extended by DefaultModel.
 */
package com.mivorio.dev324383.app340283;

public abstract class BaseModel {

  public BaseModel() {
  }
}
