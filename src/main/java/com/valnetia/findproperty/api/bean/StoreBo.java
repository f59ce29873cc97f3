package com.valnetia.findproperty.api.bean;

import com.valnetia.findproperty.db.entity.Store;

/**
 * A store (branch office) as the API and the stores asset send it; the same fields as the
 * database row Store, which DbUtil.saveStores copies it into.
 */
public class StoreBo extends Store {
}
