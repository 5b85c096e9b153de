package ir.soldafen.mahansocial;

/** The build's constants (Gradle wrote this class for the original build; Maven has none to write it). */
public final class BuildConfig {
    public static final String FLAVOR = "finalHamtik";
}
