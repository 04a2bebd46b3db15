/*
 * Lazily created single instance that speaks text through the Android TextToSpeech engine. init
 * must run first: it creates the engine, and the engine calls back asynchronously to set Chinese,
 * normal pitch and rate, and register this object for progress and completion callbacks, which
 * only log. If Chinese is missing or unsupported, isSuccess turns false and playText drops every
 * later text. stopSpeak shuts the engine down and clears it, so playText does nothing until init
 * is called again.
 */
package com.zw.car.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.zw.car.net.utils.LogU;

import java.util.Locale;

public class SystemTTS extends UtteranceProgressListener implements TTS, TextToSpeech.OnUtteranceCompletedListener {
  private static SystemTTS singleton;
  /**
   * Starts true and is cleared only by a failed language check; a failed engine init leaves it
   * true.
   */
  private boolean isSuccess = true;
  private TextToSpeech textToSpeech;
  private Context mContext;

  private SystemTTS() {
  }

  /**
   * The instance is created on the first call and shared by every later caller.
   */
  public static SystemTTS getInstance() {
    if (singleton == null) {
      synchronized (SystemTTS.class) {
        if (singleton == null) {
          singleton = new SystemTTS();
        }
      }
    }
    return singleton;
  }

  public void init(Context context) {
    // The application context is kept, so the engine does not hold on to an activity.
    mContext = context.getApplicationContext();
    textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
      @Override
      public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
          int result = textToSpeech.setLanguage(Locale.CHINA);
          textToSpeech.setPitch(1.0f);//方法用来控制音调
          textToSpeech.setSpeechRate(1.0f);//用来控制语速
          textToSpeech.setOnUtteranceProgressListener(SystemTTS.this);
          textToSpeech.setOnUtteranceCompletedListener(SystemTTS.this);

          if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            LogU.e("====TTS===", "系统不支持中文播报");
            isSuccess = false;
          }
        }
      }
    });
  }

  @Override
  public void playText(String tts) {
    if (!isSuccess) {
      return;
    }
    if (textToSpeech != null) {
      // QUEUE_ADD puts the text after anything still being spoken instead of cutting it off.
      textToSpeech.speak(tts, TextToSpeech.QUEUE_ADD, null, null);
      LogU.d("====TTS===", "speak:" + tts);
    }
  }

  @Override
  public void stopSpeak() {
    if (textToSpeech != null) {
      textToSpeech.stop();
      // Shutdown releases the engine, and the null lets playText and a repeated stopSpeak skip it.
      textToSpeech.shutdown();
      textToSpeech = null;
    }
  }

  @Override
  public void onUtteranceCompleted(String utteranceId) {
    LogU.d("====TTS===", "onUtteranceCompleted");
  }

  @Override
  public void onStart(String utteranceId) {
    LogU.d("====TTS===", "onStart");
  }

  @Override
  public void onDone(String utteranceId) {
    LogU.d("====TTS===", "onDone");
  }

  @Override
  public void onError(String utteranceId) {
    LogU.d("====TTS===", "onError:"+utteranceId);
  }
}
