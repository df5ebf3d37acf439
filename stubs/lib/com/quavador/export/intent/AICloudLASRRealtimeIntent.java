/*
 * Stand-in for the speech SDK's real-time recognition settings (com.quavador.export.intent). The
 * recogniser of the stand-in (see engines2.Sphinx) has one model and takes audio only from feedData,
 * so none of these settings changes what the engine does.
 */
package com.quavador.export.intent;

public class AICloudLASRRealtimeIntent {
    public enum PCM_ENCODE_TYPE {
        WAV
    }

    public void setUseTxtSmooth(boolean useTxtSmooth) {
    }

    public void setUseTProcess(boolean useTProcess) {
    }

    public void setUseSensitiveWdsNorm(boolean useSensitiveWdsNorm) {
    }

    public void setRes(String res) {
    }

    public void setLang(String lang) {
    }

    public void setForwardAddresses(String forwardAddresses) {
    }

    public void setAudioType(PCM_ENCODE_TYPE audioType) {
    }

    public void setUseCustomFeed(boolean useCustomFeed) {
    }

    public void setServer(String server) {
    }
}
