/*
 * Holds three atomically replaceable slots, all starting null, together with the CitrixContext
 * they belong to, so threads can swap values without locks.
 */
package com.quavatro.citrix.session;

import java.util.concurrent.atomic.AtomicReference;

class CachedValues {

   final AtomicReference<String> text;
   final AtomicReference<Integer> count;
   final AtomicReference<String> label;

   final CitrixContext session;

   CachedValues(CitrixContext context) {
      session = context;
      text = new AtomicReference<String>();
      count = new AtomicReference<Integer>();
      label = new AtomicReference<String>();
   }

}
