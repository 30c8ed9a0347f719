/*
 * Reports progress as a float percent, optionally for a position, and a named result string.
 */
package com.tg.live.listener;

public interface ProgressListener {

  void onProgressAt(int position, float percent);

  void onProgress(float percent);

  void onResult(String name, String response);
}
