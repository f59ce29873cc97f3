/*
 * Empty class; any meaning comes from its type alone, not from state.
 */
package com.valnetia.findproperty.entity.misc;

public class ExtraMarker {
}
