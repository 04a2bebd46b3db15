/*
 * Contract for speech output: speak a text, and stop speaking.
 */
package com.zw.car.tts;

public interface TTS {

  void playText(String msg);

  void stopSpeak();
}
