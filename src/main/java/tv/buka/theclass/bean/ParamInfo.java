/*
 * Groups a title, a class object and one Serializable value into a single Serializable object.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * 页面跳转携带参数的模型
 */
public class ParamInfo<T> implements Serializable {
    public String title;
    public Class<T> clazz;
    public Serializable obj;
}
