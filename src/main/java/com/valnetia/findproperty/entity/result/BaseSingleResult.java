/*
 * Adds nothing to CmBaseSingleResult; it only gives the type a name within this package.
 */
package com.valnetia.findproperty.entity.result;

import com.valnetia.findproperty.entity.bean.CmBaseSingleResult;

public class BaseSingleResult<T> extends CmBaseSingleResult<T> {
}
