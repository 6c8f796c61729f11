package de.elnonix.consent;

/**
 * <p>
 *  Build information for this library.
 */
public final class BuildConfig
{
    /** Version of this library. */
    public static final Integer LIB_VERSION = 1;
}
