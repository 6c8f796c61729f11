/*
 * One push subscription, mapped by Gson to identifier, parameter and status. It can be stored as a
 * semicolon-joined string and compared by all its fields.
 */
package de.pelrenor.debitel.launcher.android.gson;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PushalotSubscription {

    @SerializedName("identifier")
    public String type;
    @SerializedName("parameter")
    public String value;
    @SerializedName("status")
    public boolean isActive;

    /**
     * Gson binding and the fallback in unMarshal use this constructor, which leaves type and value
     * null and isActive false.
     */
    public PushalotSubscription() {
        super();
    }

    public PushalotSubscription(String type, String value, boolean isActive) {
        this.type = type;
        this.value = value;
        this.isActive = isActive;
    }

    /**
     * StringUtils.join writes null fields as empty, so the empty instance becomes ";;false".
     */
    public String marshal() {
        return StringUtils.join(Lists.newArrayList(type, value, Boolean.toString(isActive)), ';');
    }

    /**
     * "a;b;true" gives type a, value b and active. "a;;true" has only two tokens, because empty
     * fields are skipped, and yields the empty instance.
     */
    public static PushalotSubscription unMarshal(String marshalled) {
        final StringTokenizer strTok = new StringTokenizer(marshalled, Character.toString(';'));
        if (strTok.countTokens() == 3) {
            return new PushalotSubscription(strTok.nextToken(), strTok.nextToken(),
                    Boolean.valueOf(strTok.nextToken()));
        }
        return new PushalotSubscription();
    }

    @Override
    public boolean equals(Object o) {
        // Reflection compares the non-static, non-transient fields, so instances match only when
        // type, value and isActive are all equal; hashCode uses the same fields.
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(37, 13, this);
    }

    @Override
    public String toString() {
        return "PushalotSubscription[" + marshal() + "]";
    }
}
