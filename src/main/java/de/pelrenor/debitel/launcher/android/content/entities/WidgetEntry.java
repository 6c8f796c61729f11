/*
 * Compares banners field by field through reflection, so entries with equal title, tracking URL
 * and banner URL are equal.
 */
package de.pelrenor.debitel.launcher.android.content.entities;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A banner of the home-screen widget.
 */
public class WidgetEntry {

    public String title;
    public String trackingUrl;
    public String bannerUrl;

    @Override
    public boolean equals(Object o) {
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @Override
    public int hashCode() {
        // 37 and 13 are the builder's seed and multiplier.
        return HashCodeBuilder.reflectionHashCode(37, 13, this);
    }
}
