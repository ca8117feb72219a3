/*
 * Lets greenDAO keep a list of FirstMenu objects in one text column: writing turns the list into a
 * JSON array string, and reading parses that string back into a list, both through BaseData
 * helpers.
 */
package com.jalsadex.app.umobliepad.convert;

import com.google.gson.reflect.TypeToken;
import com.jalsadex.app.umobliepad.entity.BaseData;
import com.jalsadex.app.umobliepad.entity.FirstMenu;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FirstMenuConvert implements PropertyConverter<List<FirstMenu>,String> {

    @Override
    public List<FirstMenu> convertToEntityProperty(String databaseValue) {
        return (List<FirstMenu>) BaseData.jsonStrToList(databaseValue,new TypeToken<List<FirstMenu>>(){});
    }

    @Override
    public String convertToDatabaseValue(List<FirstMenu> menuList) {
        return BaseData.toJsonArray(menuList);
    }
}
