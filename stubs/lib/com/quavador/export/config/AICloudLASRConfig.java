/*
 * Stand-in for the speech SDK's file-transcription settings (com.quavador.export.config). The
 * stand-in's recogniser has one model (see engines2.Sphinx), so only the speaker count is used.
 */
package com.quavador.export.config;

public class AICloudLASRConfig {

    public static class AudioParam {
        public AudioParam(String audioType) {
        }
    }

    public static class TaskParam {
        private int speakerNumber;

        public TaskParam(AudioParam audioParam, int fileSize) {
        }

        public void setLang(String lang) {
        }

        public void setSpeakerNumber(int speakerNumber) {
            this.speakerNumber = speakerNumber;
        }

        public int getSpeakerNumber() {
            return speakerNumber;
        }
    }
}
