// Replacement written from this project's callers: a version major.minor.micro.
package com.sap.sld.api.util;

/**
 * A version of three non-negative numbers, compared number by number. Text form is
 * "major.minor.micro"; parsing also accepts "major" and "major.minor".
 */
public final class Version implements Comparable<Version> {

    public static final Version ZERO = new Version(0, 0, 0);

    public final int major;
    private final int minor;
    private final int micro;

    public Version(int major, int minor) {
        this(major, minor, 0);
    }

    public Version(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    /**
     * Parses the text; null or empty text gives the default.
     *
     * @throws NumberFormatException if the text is malformed, or null/empty without a default
     */
    public Version(String text, Version defaultVersion) {
        if (text == null || text.trim().length() == 0) {
            if (defaultVersion == null) {
                throw new NumberFormatException("Empty version");
            }
            this.major = defaultVersion.major;
            this.minor = defaultVersion.minor;
            this.micro = defaultVersion.micro;
            return;
        }
        final String[] parts = text.trim().split("\\.", -1);
        if (parts.length > 3) {
            throw new NumberFormatException("Invalid version: " + text);
        }
        final int[] numbers = new int[3];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
            if (numbers[i] < 0) {
                throw new NumberFormatException("Invalid version: " + text);
            }
        }
        this.major = numbers[0];
        this.minor = numbers[1];
        this.micro = numbers[2];
    }

    public int compareTo(Version other) {
        return compare(other.major, other.minor, other.micro);
    }

    public boolean isHigherThan(Version other) {
        return compareTo(other) > 0;
    }

    public boolean isLowerThan(Version other) {
        return compareTo(other) < 0;
    }

    public boolean isLowerThan(int major, int minor, int micro) {
        return compare(major, minor, micro) < 0;
    }

    public boolean isHigherOrEqualTo(int major, int minor, int micro) {
        return compare(major, minor, micro) >= 0;
    }

    private int compare(int major, int minor, int micro) {
        if (this.major != major) {
            return Integer.compare(this.major, major);
        }
        if (this.minor != minor) {
            return Integer.compare(this.minor, minor);
        }
        return Integer.compare(this.micro, micro);
    }

    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    public int hashCode() {
        return (major * 31 + minor) * 31 + micro;
    }

    public String toString() {
        return major + "." + minor + "." + micro;
    }
}
