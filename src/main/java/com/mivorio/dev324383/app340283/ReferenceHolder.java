/*
 * A static holder of eleven helper references and a row of integer slots. The four reference
 * methods copy each non-null helper into a block-local variable that goes out of scope at once, so
 * they change no state. setConfigured resets active and slots O to Y only when the stored value
 * changes, leaves D to N alone, and then stores the value.
 */
package com.mivorio.dev324383.app340283;

@SuppressWarnings("unused")
public final class ReferenceHolder {
	/**
	 * A constant false, so the conditional in minimumVersion always yields 0.
	 */
	private static final boolean lowFlag = false;
	
	private static final boolean highFlag = false;
	

	/**
	 * Each branch copies a non-null helper into a local that ends with its block; null fields are
	 * skipped and no field changes.
	 */
	static void releaseReferences() {
		if (primaryHelper != null) { ThemeHelper helper = primaryHelper; }
		if (secondaryHelper != null) { ImageHelper helper = secondaryHelper; }
		if (tertiaryHelper != null) { NetworkHelper helper = tertiaryHelper; }
		if (quaternaryHelper != null) { ParserHelper helper = quaternaryHelper; }
		if (quinaryHelper != null) { CacheHelper helper = quinaryHelper; }
		if (senaryHelper != null) { ConfigHelper helper = senaryHelper; }
		if (septenaryHelper != null) { LayoutHelper helper = septenaryHelper; }
		if (octaryHelper != null) { FeedActivity helper = octaryHelper; }
		if (nonaryHelper != null) { DefaultModel helper = nonaryHelper; }
		if (denaryHelper != null) { SettingsActivity helper = denaryHelper; }
		if (undenaryHelper != null) { HelpActivity helper = undenaryHelper; }
	}

	/**
	 * With lowFlag false, this evaluates to max(0, 7) = 7.
	 */
	private static final int minimumVersion = Math.max(lowFlag ? 1 : 0, 7);

  	/**
  	 * All slots start at -1; setConfigured resets only slots O to Y.
  	 */
  	private static int slotD = -1;
  	private static int slotE = -1;
	private static int slotF = -1;
	private static int slotG = -1;
	private static int slotH = -1;
	private static int slotI = -1;
	private static int slotJ = -1;
	private static int slotK = -1;
	private static int slotL = -1;
	private static int slotM = -1;
	private static int slotN = -1;
	private static int slotO = -1;
	private static int slotP = -1;
	private static int slotQ = -1;
	private static int slotR = -1;
	private static int slotS = -1;
	private static int slotT = -1;
	private static int slotU = -1;
	private static int slotV = -1;
	private static int slotW = -1;
	private static int slotX = -1;
	private static int slotY = -1;
	/**
	 * Cleared by setConfigured whenever the configured value actually changes.
	 */
	private static boolean active = false;
	/**
	 * Defaults to false, so a first setConfigured(false) resets nothing.
	 */
	private static boolean configured;
	
	private static ThemeHelper primaryHelper;
	private static ImageHelper secondaryHelper;
	private static NetworkHelper tertiaryHelper;
	private static ParserHelper quaternaryHelper;
	private static CacheHelper quinaryHelper;
	private static ConfigHelper senaryHelper;
	private static LayoutHelper septenaryHelper;
	private static FeedActivity octaryHelper;
	private static DefaultModel nonaryHelper;
	private static SettingsActivity denaryHelper;
	private static HelpActivity undenaryHelper;
	
	/**
	 * A repeated value keeps active and the slots as they are. For example, true followed by true
	 * resets nothing, while true followed by false resets them.
	 */
	static void setConfigured(boolean value)
	{
		if (value != configured) {
			active = false;
			slotO = -1;
			slotP = -1;
			slotQ = -1;
			slotR = -1;
			slotS = -1;
			slotT = -1;
			slotU = -1;
			slotV = -1;
			slotW = -1;
			slotX = -1;
			slotY = -1;
		}
		configured = value;
    }
	
    /**
     * Same null-checked local copies as releaseReferences; every field is left unchanged.
     */
    static void pinReferences() {
		if (primaryHelper != null) { ThemeHelper helper = primaryHelper; }
		if (secondaryHelper != null) { ImageHelper helper = secondaryHelper; }
		if (tertiaryHelper != null) { NetworkHelper helper = tertiaryHelper; }
		if (quaternaryHelper != null) { ParserHelper helper = quaternaryHelper; }
		if (quinaryHelper != null) { CacheHelper helper = quinaryHelper; }
		if (senaryHelper != null) { ConfigHelper helper = senaryHelper; }
		if (septenaryHelper != null) { LayoutHelper helper = septenaryHelper; }
		if (octaryHelper != null) { FeedActivity helper = octaryHelper; }
		if (nonaryHelper != null) { DefaultModel helper = nonaryHelper; }
		if (denaryHelper != null) { SettingsActivity helper = denaryHelper; }
		if (undenaryHelper != null) { HelpActivity helper = undenaryHelper; }
    }

	/**
	 * The body is empty, so calling it has no effect.
	 */
	static void reserved() {
	}

	/**
	 * Same null-checked local copies as releaseReferences; every field is left unchanged.
	 */
	static void refreshReferences() {
		if (primaryHelper != null) { ThemeHelper helper = primaryHelper; }
		if (secondaryHelper != null) { ImageHelper helper = secondaryHelper; }
		if (tertiaryHelper != null) { NetworkHelper helper = tertiaryHelper; }
		if (quaternaryHelper != null) { ParserHelper helper = quaternaryHelper; }
		if (quinaryHelper != null) { CacheHelper helper = quinaryHelper; }
		if (senaryHelper != null) { ConfigHelper helper = senaryHelper; }
		if (septenaryHelper != null) { LayoutHelper helper = septenaryHelper; }
		if (octaryHelper != null) { FeedActivity helper = octaryHelper; }
		if (nonaryHelper != null) { DefaultModel helper = nonaryHelper; }
		if (denaryHelper != null) { SettingsActivity helper = denaryHelper; }
		if (undenaryHelper != null) { HelpActivity helper = undenaryHelper; }
	}

    /**
     * Same null-checked local copies as releaseReferences; every field is left unchanged.
     */
    static void trimReferences() {
		if (primaryHelper != null) { ThemeHelper helper = primaryHelper; }
		if (secondaryHelper != null) { ImageHelper helper = secondaryHelper; }
		if (tertiaryHelper != null) { NetworkHelper helper = tertiaryHelper; }
		if (quaternaryHelper != null) { ParserHelper helper = quaternaryHelper; }
		if (quinaryHelper != null) { CacheHelper helper = quinaryHelper; }
		if (senaryHelper != null) { ConfigHelper helper = senaryHelper; }
		if (septenaryHelper != null) { LayoutHelper helper = septenaryHelper; }
		if (octaryHelper != null) { FeedActivity helper = octaryHelper; }
		if (nonaryHelper != null) { DefaultModel helper = nonaryHelper; }
		if (denaryHelper != null) { SettingsActivity helper = denaryHelper; }
		if (undenaryHelper != null) { HelpActivity helper = undenaryHelper; }
    }


}
