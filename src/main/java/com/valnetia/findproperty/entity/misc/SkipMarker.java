/*
 * Carries nothing but its type; there are no fields or methods.
 */
package com.valnetia.findproperty.entity.misc;

public class SkipMarker {
}
