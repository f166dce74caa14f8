/*
 * Event message with an int type and an untyped payload; both setters return this, so a message is
 * built in one chained expression such as new RxInfo().setType(RxInfo.FINISH).setData(x).
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * 页面通知信息
 */
public class RxInfo implements Serializable {

    /**
     * Most codes are numbered only; EVENT_DELETE_POST and FINISH are the ones with descriptive
     * names.
     */
    public static final int EVENT_1 = 1;
    public static final int EVENT_100 = 100;
    public static final int EVENT_101 = 101;
    public static final int EVENT_102 = 102;
    public static final int EVENT_103 = 103;
    public static final int EVENT_104 = 104;
    public static final int EVENT_105 = 105;
    public static final int EVENT_106 = 106;
    public static final int EVENT_107 = 107;
    public static final int EVENT_108 = 108;
    public static final int EVENT_109 = 109;
    public static final int EVENT_DELETE_POST = 110;

    public static final int FINISH = 1000;

    private int type;
    /**
     * The payload is an Object, so a receiver must cast it to the type the sender used for that
     * event.
     */
    private Object data;

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public RxInfo setType(int type) {
        this.type = type;
        return this;
    }

    public RxInfo setData(Object data) {
        this.data = data;
        return this;
    }
}
