/*
 * Holds one timed line of recognised speech, with start and end times, an optional translation and
 * a speaker. The two constructors differ: the four-argument one passes the text through
 * STChanger.transformText and sets speaker, while the three-argument one stores the text unchanged
 * and leaves speaker null.
 */
package com.caltadex.philips.vtr5260.bean;

import com.caltadex.philips.vtr5260.utils.STChanger;

import java.io.Serializable;

/**
 * 一行带时间段的识别文本
 */
public class Lyrics implements Serializable {
    /**
     * The fields are public, so callers can change them directly without going through any method.
     */
    public String txt;
    public double end;
    public double start;
    public String tranTxt = "";
    public String speaker;

    /**
     * The text is stored exactly as given here, with no STChanger conversion.
     */
    public Lyrics(String txt, double start, double end) {
        this.txt = txt;
        this.start = start;
        this.end = end;
    }

    public Lyrics(String txt, double start, double end, String speaker) {
        this.txt = STChanger.transformText(txt);
        this.start = start;
        this.end = end;
        this.speaker = speaker;
    }

    public String getTranTxt() {
        return tranTxt;
    }

    public void setTranTxt(String tranTxt) {
        this.tranTxt = tranTxt;
    }

    @Override
    public String toString() {
        return "Lyrics{" +
                "txt='" + txt + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", speaker='" + speaker + '\'' +
                '}';
    }
}
