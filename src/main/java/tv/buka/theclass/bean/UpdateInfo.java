/*
 * A BaseInfo whose typed payload is the DataEntity below, describing an available update.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

import tv.buka.theclass.base.BaseInfo;

public class UpdateInfo extends BaseInfo<UpdateInfo.DataEntity> {
    /**
     * An inner, not static, class; versionCode is held as a String like the other fields.
     */
    public class DataEntity implements Serializable{


            public String url;
            public String versionCode;
            public String versionName;
            public String content;
    }
}
