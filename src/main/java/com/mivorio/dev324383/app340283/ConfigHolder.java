/*
 * Keeps static references to eleven helper, activity and model objects, plus a block of int state
 * slots and boolean flags. The methods releaseFirst through releaseFourth each walk the same
 * eleven references in the same fixed order. Each one checks a reference for null before copying
 * it into a local variable. releaseFifth has an empty body. None of these methods changes a field,
 * so no call order between them is required.
 */
package com.mivorio.dev324383.app340283;

public final class ConfigHolder {

  /**
   * The eleven references start as null, and every release method tests each one before reading
   * it.
   */
  private static ThemeHelper firstModule;

  private static ImageHelper secondModule;

  private static NetworkHelper thirdModule;

  private static ParserHelper fourthModule;

  private static CacheHelper fifthModule;

  private static ConfigHelper sixthModule;

  private static LayoutHelper seventhModule;

  private static FeedActivity eighthModule;

  private static DefaultModel defaultModel;

  private static SettingsActivity tenthModule;

  private static HelpActivity eleventhModule;

  /**
   * Both flags are final and false, so any expression built on them is fixed when the class loads.
   */
  private static final boolean enabledFlag = false;

  private static final boolean disabledFlag = false;

  /**
   * Every int slot starts at -1 except stateG, which starts at 0.
   */
  private static int stateC = -1, stateD = -1, stateE = -1, stateF = -1,
      stateG = 0, stateH = -1, stateI = -1, stateJ = -1, stateK = -1,
      stateL = -1, stateM = -1, stateN = -1, stateO = -1, stateP = -1,
      stateQ = -1, stateR = -1, stateS = -1, stateT = -1, stateU = -1,
      stateV = -1, stateW = -1, stateX = -1;

  private static boolean stateY = false;

  /**
   * Math.max takes 0 from the false enabledFlag and 7, giving 7. With enabledFlag true it would be
   * max(1, 7), which is still 7, so the value is 7 either way.
   */
  private static final int minimumLevel = Math.max(enabledFlag ? 1 : 0, 7);

  // Each registered module is only read here; nothing is called on it.
  static void releaseFirst() {
    if (firstModule != null) {
      ThemeHelper module = firstModule;
    }
    if (secondModule != null) {
      ImageHelper module = secondModule;
    }
    if (thirdModule != null) {
      NetworkHelper module = thirdModule;
    }
    if (fourthModule != null) {
      ParserHelper module = fourthModule;
    }
    if (fifthModule != null) {
      CacheHelper module = fifthModule;
    }
    if (sixthModule != null) {
      ConfigHelper module = sixthModule;
    }
    if (seventhModule != null) {
      LayoutHelper module = seventhModule;
    }
    if (eighthModule != null) {
      FeedActivity module = eighthModule;
    }
    // The model slot is copied into a local named model rather than module, the only difference
    // from the other ten checks.
    if (defaultModel != null) {
      DefaultModel model = defaultModel;
    }
    if (tenthModule != null) {
      SettingsActivity module = tenthModule;
    }
    if (eleventhModule != null) {
      HelpActivity module = eleventhModule;
    }
  }

  /**
   * Performs the same eleven null checks as releaseFirst, in the same order.
   */
  static void releaseSecond() {
    if (firstModule != null) {
      ThemeHelper module = firstModule;
    }
    if (secondModule != null) {
      ImageHelper module = secondModule;
    }
    if (thirdModule != null) {
      NetworkHelper module = thirdModule;
    }
    if (fourthModule != null) {
      ParserHelper module = fourthModule;
    }
    if (fifthModule != null) {
      CacheHelper module = fifthModule;
    }
    if (sixthModule != null) {
      ConfigHelper module = sixthModule;
    }
    if (seventhModule != null) {
      LayoutHelper module = seventhModule;
    }
    if (eighthModule != null) {
      FeedActivity module = eighthModule;
    }
    if (defaultModel != null) {
      DefaultModel model = defaultModel;
    }
    if (tenthModule != null) {
      SettingsActivity module = tenthModule;
    }
    if (eleventhModule != null) {
      HelpActivity module = eleventhModule;
    }
  }

  /**
   * Same checks and order as releaseFirst and releaseSecond.
   */
  static void releaseThird() {
    if (firstModule != null) {
      ThemeHelper module = firstModule;
    }
    if (secondModule != null) {
      ImageHelper module = secondModule;
    }
    if (thirdModule != null) {
      NetworkHelper module = thirdModule;
    }
    if (fourthModule != null) {
      ParserHelper module = fourthModule;
    }
    if (fifthModule != null) {
      CacheHelper module = fifthModule;
    }
    if (sixthModule != null) {
      ConfigHelper module = sixthModule;
    }
    if (seventhModule != null) {
      LayoutHelper module = seventhModule;
    }
    if (eighthModule != null) {
      FeedActivity module = eighthModule;
    }
    if (defaultModel != null) {
      DefaultModel model = defaultModel;
    }
    if (tenthModule != null) {
      SettingsActivity module = tenthModule;
    }
    if (eleventhModule != null) {
      HelpActivity module = eleventhModule;
    }
  }

  /**
   * Same checks and order again; the four methods differ only in name.
   */
  static void releaseFourth() {
    if (firstModule != null) {
      ThemeHelper module = firstModule;
    }
    if (secondModule != null) {
      ImageHelper module = secondModule;
    }
    if (thirdModule != null) {
      NetworkHelper module = thirdModule;
    }
    if (fourthModule != null) {
      ParserHelper module = fourthModule;
    }
    if (fifthModule != null) {
      CacheHelper module = fifthModule;
    }
    if (sixthModule != null) {
      ConfigHelper module = sixthModule;
    }
    if (seventhModule != null) {
      LayoutHelper module = seventhModule;
    }
    if (eighthModule != null) {
      FeedActivity module = eighthModule;
    }
    if (defaultModel != null) {
      DefaultModel model = defaultModel;
    }
    if (tenthModule != null) {
      SettingsActivity module = tenthModule;
    }
    if (eleventhModule != null) {
      HelpActivity module = eleventhModule;
    }
  }

  /**
   * Empty, so calling it has no effect on the held references or state slots.
   */
  static void releaseFifth() {
  }

}
