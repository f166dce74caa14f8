// Stands in for com.example.playersdk.CCPlayer: the video view PlayerActivity drives, which Android's VideoView already is.
package com.example.playersdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CCPlayer extends VideoView {
    public CCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
