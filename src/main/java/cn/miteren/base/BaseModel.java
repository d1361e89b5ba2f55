/*
 * Base for data models that reaches their public getters and setters by name through reflection
 * and keeps an ordered list of changed property names. ToListDictionary reads each changed
 * property through its getter into an ordered map, converting dates and nested models.
 * ToJSONSerialize renders that map as JSON. CopyTo pushes the same properties into another model
 * through its setters. Names passed to SetChangedProperty must match the accessor suffix, such as
 * Name for getName and setName.
 */
package cn.miteren.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class BaseModel {
    private ArrayList<String> changedProperties = new ArrayList();
    /**
     * Keyed by method name alone, so for overloaded names only one Method survives, whichever
     * getMethods returns last; inherited public methods such as getClass are included.
     */
    private HashMap<String, Method> properties = new HashMap();

    public BaseModel() {
        Method[] methods = getClass().getMethods();
        int count = methods.length;

        for (int i = 0; i < count; ++i) {
            Method m = methods[i];
            properties.put(m.getName(), m);
        }

    }

    public HashMap<String, Method> GetProperties() {
        return properties;
    }

    /**
     * Returns the live list, so changes made by callers alter what ToListDictionary and CopyTo
     * process.
     */
    protected ArrayList<String> GetChangedProperties() {
        return changedProperties;
    }

    /**
     * Case-sensitive and free of duplicates: returns true only the first time a name is added.
     */
    protected boolean SetChangedProperty(String propertyname) {
        if (!changedProperties.contains(propertyname)) {
            changedProperties.add(propertyname);
            return true;
        } else {
            return false;
        }
    }

    // Scans up to the matching name and removes it from the list.
    protected void ClearChangedProperty(String propertyname) {
        Iterator<String> iterator = changedProperties.iterator();

        while (iterator.hasNext()) {
            String str = iterator.next();
            // Unlike the other lookups, this match ignores case.
            if (str.toLowerCase().equals(propertyname.toLowerCase())) {
                iterator.remove();
                break;
            }
        }
    }

    public boolean IsChanged(String propertyname) {
        return changedProperties.contains(propertyname);
    }

    public int GetChangedCount() {
        return changedProperties.size();
    }

    public boolean SetProperty(String propertyname, Object value) {
        propertyname = "set" + propertyname;
        if (properties.containsKey(propertyname)) {
            Method m = properties.get(propertyname);
            // The parameter class must equal the value's runtime class exactly: an Integer does
            // not reach an int parameter, and a subclass value does not reach a superclass
            // parameter; null is never set.
            if (value != null && m.getParameterTypes()[0] == value.getClass()) {
                try {
                    m.invoke(this, value);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }

        return false;
    }

    public <T> T GetProperty(String propertyname) {
        propertyname = "get" + propertyname;
        if (properties.containsKey(propertyname)) {
            try {
                // The cast is unchecked, so a wrong T fails at the caller; a missing getter or one
                // that throws yields null.
                return (T) properties.get(propertyname).invoke(this);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public LinkedHashMap<String, Object> ToListDictionary() {
        LinkedHashMap<String, Object> dict = new LinkedHashMap();
        Iterator iterator = changedProperties.iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object val = GetProperty(key);
            if (val == null) {
                dict.put(key, null);
            } else if (val instanceof Date) {
                // A new formatter is made for each date and uses the default time zone.
                dict.put(key, (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(val));
            } else if (val instanceof BaseModel) {
                dict.put(key, ((BaseModel) val).ToListDictionary());
            } else if (val instanceof BaseModel[]) {
                ArrayList<Object> arrayList = new ArrayList();
                BaseModel[] baseModels = (BaseModel[]) val;
                int count = baseModels.length;

                for (int i = 0; i < count; ++i) {
                    BaseModel m = baseModels[i];
                    arrayList.add(m.ToListDictionary());
                }

                dict.put(key, arrayList);
            } else if (val instanceof ArrayList) {
                ArrayList<Object> arrayList = new ArrayList();

                // Leading models are converted; the first non-model item ends the scan.
                for (Object item : (ArrayList) val) {
                    if (!(item instanceof BaseModel)) {
                        break;
                    }

                    arrayList.add(((BaseModel) item).ToListDictionary());
                }

                // Example: [modelA, "x", modelB] yields only modelA's map, while ["x"] or an empty
                // list is stored unchanged.
                if (arrayList.size() > 0) {
                    dict.put(key, arrayList);
                } else {
                    dict.put(key, val);
                }
            } else {
                dict.put(key, val);
            }
        }

        return dict;
    }

    public String ToJSONSerialize() {
        // WriteMapNullValue keeps null entries as JSON nulls instead of dropping them.
        return JSON.toJSONString(ToListDictionary(), SerializerFeature.WriteMapNullValue);
    }

    public <T extends BaseModel> T CopyTo(T target) {
        Iterator iterator = changedProperties.iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // A setter that is missing or rejects the value type is skipped silently.
            target.SetProperty(key, this.GetProperty(key));
        }

        return target;
    }

    public <T extends BaseModel> T Copy(Class<T> type) {
        try {
            // Requires an accessible no-argument constructor; any exception returns null.
            T m = type.newInstance();
            return this.CopyTo(m);
        } catch (Exception e) {
            return null;
        }
    }
}
