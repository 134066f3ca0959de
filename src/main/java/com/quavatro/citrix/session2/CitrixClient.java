/*
 * Declares the com4j binding for one native COM interface, named by the IID on the type, so Java
 * code can drive the component through plain method calls. Each method maps to one native entry:
 * com4j calls it through the vtable slot given by @VTID, and @DISPID is the dispatch id used when
 * the call goes through IDispatch. The type extends Com4jObject, so instances come from com4j and
 * wrap a native interface pointer. It also extends Client, and the entries marked @Override
 * satisfy that supertype. Most properties appear as a getter and a setter that share one dispatch
 * id but have their own slots, and no state is kept on the Java side.
 */
package com.quavatro.citrix.session2;

import com.quavatro.citrix.ica.OutputMode;
import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * com4j uses this IID when it asks the native object for this interface, so it must equal the id
 * the component registers; the slot numbers below are only meaningful for that exact interface
 * layout.
 */
@IID("{238F6F81-B8B4-11CF-8771-00A024541EE3}") public interface  CitrixClient extends Com4jObject, Client 
{
  // CitrixClient Properties and methods 
  @DISPID(-516) @VTID(7) 
  public void setFullScreen2(boolean arg0); 
  @DISPID(-516) @VTID(8) 
  public boolean isFullScreen(); 

  /**
   * disconnect2 (slot 9) and disconnect (slot 20, dispatch id 11) are separate native entries, so
   * the two names are not aliases and may behave differently.
   */
  @DISPID(-552) @VTID(9) 
  public void disconnect2(); 
  /**
   * Like disconnect2, connect2 has its own slot and dispatch id and is a different native entry
   * from connect at slot 19 (dispatch id 10).
   */
  @DISPID(1) @VTID(10) 
  public void connect2(); 
  /**
   * The state comes back as a raw int with no Java enum around it. getStatus at slot 32 is a
   * separate entry with dispatch id 23.
   */
  @DISPID(2) @VTID(11) 
  public int getState(); 
  /**
   * Write-only from this interface: no method here reads dispatch id 3 back.
   */
  @DISPID(3) @VTID(12) 
  public void setLogin(
      String pcLogon); 
  /**
   * setTimeout2 uses slot 13 and DISPID 4. setHeight at slot 146 uses DISPID 1040. They are
   * separate entries, and one does not route to the other.
   */
  @DISPID(4) @VTID(13) 
  public void setTimeout2(
      int arg0); 
  /**
   * Takes an int code and returns the native text for it. The conversion between Java String and
   * the native string type is done by com4j on return.
   */
  @DISPID(5) @VTID(14) 
  public String getErrorText(
      int errorcode); 
  @Override
  @DISPID(6)// = 0x6, 
  @VTID(15) 
  public void close(); 
  /**
   * Takes two strings in declaration order, and the native side receives them in that order.
   * Swapping the parameters in Java would swap their meaning without any compile error.
   */
  @Override
  @DISPID(7)// = 0x7, 
  @VTID(16) 
  public void setProperty(
      String bstrParam1, 
      String bstrParam2); 
  /**
   * Reads by a single string argument. Dispatch id 8 has no setter here, so values set through
   * setProperty or addProperty are not read back through this declaration by dispatch id.
   */
  @DISPID(8)// = 0x8, 
  @VTID(17) 
  public String getOption(
      String bstrParam1); 
  @DISPID(9)// = 0x9, 
  @VTID(18) 
  public String getStatusText(
      int bstrParam1); 
  @Override
  @DISPID(10)// = 0xa, 
  @VTID(19) 
  public void connect(); 
  @Override
  @DISPID(11)// = 0xb, 
  @VTID(20) 
  public void disconnect(); 
  @Override
  @DISPID(12)// = 0xc, 
  @VTID(21) 
  public void reset(); 
  /**
   * setHost2 uses dispatch id 13 and slot 22. It is a different entry from setHost at slot 153,
   * which shares dispatch id 1044 with getHost.
   */
  @DISPID(13)// = 0xd, 
  @VTID(22) 
  public void setHost2(
      String bstrParam1); 
  @DISPID(14)// = 0xe, 
  @VTID(23) 
  public void addProperty(
      String bstrParam1, 
      String bstrParam2); 
  /**
   * Passes a raw Com4jObject, so any com4j-wrapped interface pointer is accepted at compile time.
   * The native side decides whether it is usable. replaceClientSettings at slot 172 is a separate
   * entry under dispatch id 1054.
   */
  @DISPID(15)// = 0xf, 
  @VTID(24) 
  public void setClientSettings(
      Com4jObject bstrParam1); 
  @Override
  @DISPID(16)// = 0x10, 
  @VTID(25) 
  public boolean isConnected(); 
  @DISPID(17)// = 0x11, 
  @VTID(26) 
  public String getServerName(); 
  @DISPID(18)// = 0x12, 
  @VTID(27) 
  public String getDomain(); 


  /**
   * The argument is a PropertyKey, not a String, so com4j must marshal that type. The String-keyed
   * getOption at slot 17 is a different entry.
   */
  @Override
  @DISPID(19)// = 0x13, 
  @VTID(28) 
  public String getProperty(
      PropertyKey bstrParam1); 

  /**
   * Takes a generic com4j object and returns an int from the native call.
   */
  @DISPID(20)// = 0x14, 
  @VTID(29) 
  public int openChannel(
      Com4jObject bstrParam1); 
      
  /**
   * The result is an untyped Com4jObject. Callers turn it into a typed interface with com4j's
   * queryInterface before calling members on it.
   */
  @DISPID(21)// = 0x15, 
  @VTID(30) 
  public Com4jObject getActiveWindow(); 
  @DISPID(22)// = 0x16, 
  @VTID(31) 
  public void minimize(); 

  @Override
  @DISPID(23)// = 0x17, 
  @VTID(32) 
  public int getStatus(); 
  /**
   * getHeight (dispatch id 24) and setHeight (dispatch id 1040) are not a get/put pair. Reading
   * here does not go through the same dispatch member that setHeight writes.
   */
  @DISPID(24)// = 0x18, 
  @VTID(33) 
  public int getHeight(); 
  @DISPID(25)// = 0x19,
  @VTID(34) 
  public int getX(); 
  @DISPID(26)// = 0x1a, 
  @VTID(35) 
  public int getY(); 
  @DISPID(27)// = 0x1b, 
  @VTID(36) 
  public int getDepth(); 
  @DISPID(28)// = 0x1c, 
  @VTID(37) 
  public int getBufferSize(); 
  /**
   * Two ints are passed in declaration order, and one int comes back from the native side.
   */
  @DISPID(29)// = 0x1d, 
  @VTID(38) 
  public int computeOffset(
      int bstrParam1, 
      int bstrParam2); 

  @DISPID(30)// = 0x1e, 
  @VTID(39) 
  public int getFlag(
      int bstrParam1); 


  @DISPID(31)// = 0x1f, 
  @VTID(40) 
  public int getLatency(); 
  @DISPID(32)// = 0x20, 
  @VTID(41) 
  public int getBandwidth(); 

  @DISPID(33)// = 0x21, 
  @VTID(42) 
  public int getStringLength(
      String bstrParam1); 
      
  /**
   * Four arguments are marshalled in this order: two strings, an int, then a com4j object. The
   * Java order must match the native parameter order exactly, because com4j checks only the count
   * and types it can map.
   */
  @DISPID(34)// = 0x22, 
  @VTID(43) 
  public int connectWithCredentials(
      String bstrParam1, 
      String bstrParam2, 
      int bstrParam3, 
      Com4jObject bstrParam4); 

  /**
   * Returned as a plain int. It is separate from getErrorText and getStatusText, which turn an int
   * into text.
   */
  @DISPID(35)// = 0x23, 
  @VTID(44) 
  public int getLastError(); 

  @DISPID(36)// = 0x24, 
  @VTID(45) 
  public String getCommandName(
      int bstrParam1); 
  @DISPID(37)// = 0x25, 
  @VTID(46) 
  public int indexOfChannel(
      String bstrParam1); 

  @DISPID(38)// = 0x26, 
  @VTID(47) 
  public int getRetryCount(); 

  @DISPID(39)// = 0x27, 
  @VTID(48) 
  public String getLabel(
      int idx); 

  @DISPID(40)// = 0x28, 
  @VTID(49) 
  public int lookupKey(
      String bstrParam1); 

  @DISPID(41)// = 0x29, 
  @VTID(50) 
  public int getPollInterval(); 
  /**
   * getTimeout (dispatch id 42) is not the read side of setTimeout2 (dispatch id 4). They are
   * independent entries with separate dispatch ids.
   */
  @DISPID(42)// = 0x2a, 
  @VTID(51) 
  public int getTimeout(); 
  @DISPID(43)// = 0x2b, 
  @VTID(52) 
  public int getMaxRetries(); 
  @DISPID(44)// = 0x2c, 
  @VTID(53) 
  public int setIntProperty(
      String bstrParam1, 
      int bstrParam2); 
  @DISPID(45)// = 0x2d, 
  @VTID(54) 
  public int getIntProperty(
      String bstrParam1); 
  @DISPID(46)// = 0x2e, 
  @VTID(55) 
  public int getCompression(
      String bstrParam1); 
  @DISPID(47)// = 0x2f, 
  @VTID(56) 
  public Com4jObject findResource(
      String bstrParam1); 
  @DISPID(48)// = 0x30, 
  @VTID(57) 
  public String formatResource(
      String bstrParam1, 
      Com4jObject bstrParam2); 
  /**
   * Returns an int and is unrelated to getSessionId at slot 183, which returns a String under
   * dispatch id 1060.
   */
  @DISPID(49)// = 0x31, 
  @VTID(58) 
  public int getSessionId2(); 
  @DISPID(50)// = 0x32, 
  @VTID(59) 
  public int getProtocolVersion(); 
  @DISPID(51)// = 0x33, 
  @VTID(60) 
  public int getLocale(); 

  @DISPID(52)// = 0x34, 
  @VTID(61) 
  public int setScale(
      int arg0); 

  @DISPID(53)// = 0x35, 
  @VTID(62) 
  public String formatPoint(
      int bstrParam1, 
      int bstrParam2); 

  @DISPID(54)// = 0x36, 
  @VTID(63) 
  public int getScaled(
      int bstrParam1); 
  /**
   * Dispatch id 55 is not used by any method in this interface, so the ids skip from 54 to 56
   * here.
   */
  @DISPID(56)// = 0x38, 
  @VTID(64) 
  public int sendInput(
      int bstrParam1, 
      int bstrParam2); 
  @DISPID(57)// = 0x39, 
  @VTID(65) 
  public int receiveInput(
      int bstrParam1, 
      int bstrParam2); 
  /**
   * This sendInput overloads the two-int form at slot 64. Java picks the overload by argument
   * count, so a four-int call goes to slot 66 (dispatch id 58) and a two-int call goes to slot 64
   * (dispatch id 56).
   */
  @Override
  @DISPID(58)// = 0x3a, 
  @VTID(66) 
  public int sendInput(
      int bstrParam1, 
      int bstrParam2, 
      int bstrParam3, 
      int bstrParam4); 
  @DISPID(59)// = 0x3b, 
  @VTID(67) 
  public int queueInput(
      int bstrParam1, 
      int bstrParam2); 
  @DISPID(60)// = 0x3c, 
  @VTID(68) 
  public int dropInput(
      int bstrParam1, 
      int bstrParam2); 
  /**
   * Like the four-int sendInput, this takes four ints in declaration order. It has its own slot
   * and dispatch id.
   */
  @DISPID(61)// = 0x3d, 
  @VTID(69) 
  public int sendKeyEvent(
      int bstrParam1, 
      int bstrParam2, 
      int bstrParam3, 
      int bstrParam4); 
  @DISPID(62)// = 0x3e, 
  @VTID(70) 
  public int processInput(
      int bstrParam1); 
  @DISPID(63)// = 0x3f, 
  @VTID(71) 
  public int discardInput(
      int bstrParam1); 
  @DISPID(64)// = 0x40, 
  @VTID(72) 
  public int getInputCount(); 
  @DISPID(65)// = 0x41, 
  @VTID(73) 
  public int getFrameCount(); 
  @DISPID(66)// = 0x42, 
  @VTID(74) 
  public int getDroppedFrames(); 
  @DISPID(67)// = 0x43, 
  @VTID(75) 
  public int getRenderTime(); 
  @DISPID(68)// = 0x44, 
  @VTID(76) 
  public int getMaxFrames(); 
  @DISPID(69)// = 0x45, 
  @VTID(77) 
  public int getMinFrames(); 
  @DISPID(70)// = 0x46, 
  @VTID(78) 
  public int getAudioBuffer(); 
  @DISPID(71)// = 0x47, 
  @VTID(79) 
  public int getVideoBuffer(); 
  @DISPID(72)// = 0x48, 
  @VTID(80) 
  public int getNetworkBuffer(); 
  @DISPID(73)// = 0x49, 
  @VTID(81) 
  public int getRoundTripTime(); 
  @DISPID(74)// = 0x4a, 
  @VTID(82) 
  public int getCompressionLevel(); 
  @DISPID(75)// = 0x4b, 
  @VTID(83) 
  public int getPriority(); 
  @DISPID(76)// = 0x4c, 
  @VTID(84) 
  public int getCacheSize(); 
  @DISPID(77)// = 0x4d, 
  @VTID(85) 
  public boolean isCacheEnabled(); 
  @DISPID(78)// = 0x4e, 
  @VTID(86) 
  public int getRefreshRate(); 
  @DISPID(79)// = 0x4f, 
  @VTID(87) 
  public int getColorMode(); 
  @DISPID(80)// = 0x50, 
  @VTID(88) 
  public int getKeyboardLayout(); 
  @DISPID(81)// = 0x51, 
  @VTID(89) 
  public int getMouseMode(); 
  @DISPID(82)// = 0x52, 
  @VTID(90) 
  public int getClipboardSize(); 
  @DISPID(83)// = 0x53, 
  @VTID(91) 
  public int getPrinterCount(); 
  /**
   * Five ints are passed positionally, so a swapped argument reaches the native side unnoticed.
   */
  @DISPID(84)// = 0x54, 
  @VTID(92) 
  public int setViewport(
      int bstrParam1, 
      int bstrParam2, 
      int bstrParam3, 
      int bstrParam4, 
      int bstrParam5); 
  @DISPID(85)// = 0x55, 
  @VTID(93) 
  public int getDriveCount(); 
  @DISPID(86)// = 0x56, 
  @VTID(94) 
  public String getDriveName(
      int bstrParam1); 
  @DISPID(87)// = 0x57, 
  @VTID(95) 
  public String getPrinterName(
      int bstrParam1); 
  @DISPID(88)// = 0x58, 
  @VTID(96) 
  public int getSoundQuality(); 
  @DISPID(89)// = 0x59, 
  @VTID(97) 
  public int getAudioChannels(); 
  @DISPID(90)// = 0x5a, 
  @VTID(98) 
  public boolean isAudioEnabled(); 
  @DISPID(91)// = 0x5b, 
  @VTID(99) 
  public int getUsbPolicy(); 
  @DISPID(92)// = 0x5c, 
  @VTID(100) 
  public int getSmartCardPolicy(); 
  @DISPID(93)// = 0x5d, 
  @VTID(101) 
  public boolean isSmartCardEnabled(); 
  @DISPID(94)// = 0x5e, 
  @VTID(102) 
  public String getUserDomain(); 
  @DISPID(95)// = 0x5f, 
  @VTID(103) 
  public int getReconnectCount(); 
  @DISPID(96)// = 0x60, 
  @VTID(104) 
  public String getWindowTitle(
      int bstrParam1); 
  @DISPID(97)// = 0x61, 
  @VTID(105) 
  public int getAttributeIndex(
      String bstrParam1); 
  @DISPID(98)// = 0x62, 
  @VTID(106) 
  public int getTagCount(
      String bstrParam1); 
  @DISPID(99)// = 0x63, 
  @VTID(107) 
  public int getPendingCount(); 
  @DISPID(100)// = 0x64, 
  @VTID(108) 
  public boolean hasFeature(
      String bstrParam1); 
  @DISPID(101)// = 0x65, 
  @VTID(109) 
  public boolean isFeatureEnabled(
      String bstrParam1); 
  @DISPID(102)// = 0x66, 
  @VTID(110) 
  public boolean supportsFeature(
      String bstrParam1); 
  @DISPID(103)// = 0x67, 
  @VTID(111) 
  public int getFeatureLevel(
      String bstrParam1); 
  /**
   * Slots 112 and 113 share dispatch id -525 as the get and put of one property, like the -516
   * pair at slots 7 and 8.
   */
  @DISPID(-525)// = 0xfffffdf3, 
  @VTID(112) 
  public int getReadyState(); 
  @DISPID(-525)// = 0xfffffdf3, 
  @VTID(113) 
  public void setReadyState(
      int arg0); 
  /**
   * getTitle and setServerAddress share dispatch id 1024. Through IDispatch they address one
   * member, separated only by the get or put flag, while slots 114 and 115 keep them apart for
   * vtable calls.
   */
  @DISPID(1024)// = 0x400, 
  @VTID(114) 
  public String getTitle(); 
  /**
   * Because this override is bound to dispatch id 1024, a dispatch-based read of the value written
   * here goes through the same member as getTitle.
   */
  @Override
  @DISPID(1024)// = 0x400, 
  @VTID(115) 
  public void setServerAddress(
      String arg0); 
  @DISPID(1025)// = 0x401, 
  @VTID(116) 
  public String getIconPath(); 
  @DISPID(1025)// = 0x401, 
  @VTID(117) 
  public void setIconPath(
      String arg0); 
  @DISPID(1026)// = 0x402, 
  @VTID(118) 
  public Com4jObject getScreenBounds(); 
  @DISPID(1026)// = 0x402, 
  @VTID(119) 
  public void setScreenBounds(
      Com4jObject arg0); 
  @DISPID(1027)// = 0x403, 
  @VTID(120) 
  public int getBorderWidth(); 
  @DISPID(1027)// = 0x403, 
  @VTID(121) 
  public void setBorderWidth(
      int arg0); 
  @DISPID(1028)// = 0x404, 
  @VTID(122) 
  public boolean isBorderVisible(); 
  @DISPID(1028)// = 0x404, 
  @VTID(123) 
  public void setBorderVisible(
      boolean arg0); 
  @DISPID(1029)// = 0x405, 
  @VTID(124) 
  public boolean isToolbarVisible(); 
  @DISPID(1029)// = 0x405, 
  @VTID(125) 
  public void setToolbarVisible(
      boolean arg0); 
  @DISPID(1030)// = 0x406, 
  @VTID(126) 
  public String getStatusBarText(); 
  /**
   * setClientName writes dispatch id 1030, the same member that getStatusBarText reads at slot
   * 126.
   */
  @Override
  @DISPID(1030)// = 0x406, 
  @VTID(127) 
  public void setClientName(
      String arg0); 
  @DISPID(1031)// = 0x407, 
  @VTID(128) 
  public boolean isMenuVisible(); 
  @DISPID(1031)// = 0x407, 
  @VTID(129) 
  public void setMenuVisible(
      boolean arg0); 
  @DISPID(1032)// = 0x408, 
  @VTID(130) 
  public boolean isScrollable(); 
  @DISPID(1032)// = 0x408, 
  @VTID(131) 
  public void setScrollable(
      boolean arg0); 
  /**
   * Dispatch id 1033 has only this getter, so the value is read-only through this interface. The
   * next pair resumes at 1034.
   */
  @DISPID(1033)// = 0x409, 
  @VTID(132) 
  public boolean isResizable(); 
  @DISPID(1034)// = 0x40a, 
  @VTID(133) 
  public String getCaption(); 
  @DISPID(1034)// = 0x40a, 
  @VTID(134) 
  public void setCaption(
      String arg0); 
  @DISPID(1035)// = 0x40b, 
  @VTID(135) 
  public boolean isTopmost(); 
  /**
   * setEncrypted writes dispatch id 1035, shared with isTopmost at slot 135. isEncrypted at slot
   * 173 reads dispatch id 1055 instead, which pairs with setSoundEnabled.
   */
  @Override
  @DISPID(1035)// = 0x40b, 
  @VTID(136) 
  public void setEncrypted(
      boolean arg0); 
  @DISPID(1036)// = 0x40c, 
  @VTID(137) 
  public String getIconName(); 
  @DISPID(1036)// = 0x40c, 
  @VTID(138) 
  public void setIconName(
      String arg0); 
  @DISPID(1037)// = 0x40d, 
  @VTID(139) 
  public String getClassName(); 
  @DISPID(1037)// = 0x40d, 
  @VTID(140) 
  public void setClassName(
      String arg0); 
  /**
   * Both this getter and setColorDepth at slot 142 use the ColorDepth type under dispatch id 1038.
   * The enum marshalling must therefore work in both directions.
   */
  @DISPID(1038)// = 0x40e, 
  @VTID(141) 
  public ColorDepth getReconnectPolicy(); 
  @Override
  @DISPID(1038)// = 0x40e, 
  @VTID(142) 
  public void setColorDepth(
      ColorDepth arg0); 
  @DISPID(1039)// = 0x40f, 
  @VTID(143) 
  public int getRetryInterval(); 
  @Override
  @DISPID(1039)// = 0x40f, 
  @VTID(144) 
  public void setWidth(
      int arg0); 
  /**
   * Shares dispatch id 1040 with setHeight at slot 146, making the two the get and put sides of
   * one dispatch member.
   */
  @DISPID(1040)// = 0x410, 
  @VTID(145) 
  public int getMaxRetryDelay(); 
  @Override
  @DISPID(1040)// = 0x410, 
  @VTID(146) 
  public void setHeight(
      int arg0); 
  @DISPID(1041)// = 0x411, 
  @VTID(147) 
  public String getUserName(); 
  @Override
  @DISPID(1041)// = 0x411, 
  @VTID(148) 
  public void setDomain(
      String arg0); 
  @DISPID(1042)// = 0x412, 
  @VTID(149) 
  public boolean isPasswordSaved(); 
  /**
   * setNonBasicLogon writes dispatch id 1042, the same member isPasswordSaved reads at slot 149.
   */
  @Override
  @DISPID(1042)// = 0x412, 
  @VTID(150) 
  public void setNonBasicLogon(
      boolean arg0); 
  @DISPID(1043)// = 0x413, 
  @VTID(151) 
  public int getPasswordLength(); 
  /**
   * Both halves of dispatch id 1044 override supertype methods, so code that uses only Client can
   * both read and write this value.
   */
  @Override
  @DISPID(1044)// = 0x414, 
  @VTID(152) 
  public String getHost(); 
  @Override
  @DISPID(1044)// = 0x414, 
  @VTID(153) 
  public void setHost(
      String arg0); 
  @DISPID(1045)// = 0x415, 
  @VTID(154) 
  public int getDomainIndex(); 
  @DISPID(1045)// = 0x415, 
  @VTID(155) 
  public void setDomainIndex(
      int arg0); 
  @DISPID(1046)// = 0x416, 
  @VTID(156) 
  public String getAlternateDomain(); 
  @DISPID(1046)// = 0x416, 
  @VTID(157) 
  public void setAlternateDomain(
      String arg0); 
  @DISPID(1047)// = 0x417, 
  @VTID(158) 
  public String getProxyHost(); 
  /**
   * setApplication writes dispatch id 1047, which getProxyHost reads at slot 158.
   */
  @Override
  @DISPID(1047)// = 0x417, 
  @VTID(159) 
  public void setApplication(
      String arg0); 
  @DISPID(1048)// = 0x418, 
  @VTID(160) 
  public String getProxyUser(); 
  @DISPID(1048)// = 0x418, 
  @VTID(161) 
  public void setProxyUser(
      String arg0); 
  @DISPID(1049)// = 0x419, 
  @VTID(162) 
  public String getProxyPassword(); 
  @DISPID(1049)// = 0x419, 
  @VTID(163) 
  public void setProxyPassword(
      String arg0); 
  @DISPID(1050)// = 0x41a, 
  @VTID(164) 
  public Com4jObject getDisplayInfo(); 
  @DISPID(1051)// = 0x41b, 
  @VTID(165) 
  public boolean isProxyEnabled(); 
  @DISPID(1051)// = 0x41b, 
  @VTID(166) 
  public void setProxyEnabled(
      boolean arg0); 
  @DISPID(1052)// = 0x41c, 
  @VTID(167) 
  public String getProxyScript(); 
  @DISPID(1052)// = 0x41c, 
  @VTID(168) 
  public void setProxyScript(
      String arg0); 
  @DISPID(1053)// = 0x41d, 
  @VTID(169) 
  public boolean isCompressionEnabled(); 
  @DISPID(1053)// = 0x41d, 
  @VTID(170) 
  public void setCompressionEnabled(
      boolean arg0); 

  /**
   * Together with slot 172 this forms the property pair for dispatch id 1054. setClientSettings at
   * slot 24 is a separate method entry with dispatch id 15.
   */
  @DISPID(1054)// = 0x41e, 
  @VTID(171) 
  public Com4jObject getClientSettings(); 
  @DISPID(1054)// = 0x41e, 
  @VTID(172) 
  public void replaceClientSettings(
      Com4jObject arg0); 
  @DISPID(1055)// = 0x41f, 
  @VTID(173) 
  public boolean isEncrypted(); 
  /**
   * setSoundEnabled shares dispatch id 1055 with isEncrypted at slot 173.
   */
  @Override
  @DISPID(1055)// = 0x41f, 
  @VTID(174) 
  public void setSoundEnabled(
      boolean arg0); 
  @DISPID(1056)// = 0x420, 
  @VTID(175) 
  public String getEncryptionKey(); 
  @DISPID(1056)// = 0x420, 
  @VTID(176) 
  public void setEncryptionKey(
      String arg0); 
  @DISPID(1057)// = 0x421, 
  @VTID(177) 
  public String getCertificatePath(); 
  @DISPID(1057)// = 0x421, 
  @VTID(178) 
  public void setCertificatePath(
      String arg0); 
  @DISPID(1058)// = 0x422, 
  @VTID(179) 
  public boolean isCertificateValid(); 
  @DISPID(1058)// = 0x422, 
  @VTID(180) 
  public void setCertificateValid(
      boolean arg0); 
  @DISPID(1059)// = 0x423, 
  @VTID(181) 
  public boolean isTrustedServer(); 
  @DISPID(1059)// = 0x423, 
  @VTID(182) 
  public void setTrustedServer(
      boolean arg0); 
  @Override
  @DISPID(1060)// = 0x424, 
  @VTID(183) 
  public String getSessionId(); 
  /**
   * setUsername is the put side of dispatch id 1060, whose get side is getSessionId. setUserName
   * at slot 218 is a separate override under dispatch id 1073, and the two names differ only in
   * case.
   */
  @Override
  @DISPID(1060)// = 0x424, 
  @VTID(184) 
  public void setUsername(
      String arg0); 
  @DISPID(1061)// = 0x425, 
  @VTID(185) 
  public String getServerAlias(); 
  @DISPID(1062)// = 0x426, 
  @VTID(186) 
  public boolean isReconnecting(); 
  @DISPID(1062)// = 0x426, 
  @VTID(187) 
  public void setReconnecting(
      boolean arg0); 
  @DISPID(1063)// = 0x427, 
  @VTID(188) 
  public int getConnectionTimeout(); 
  @DISPID(1064)// = 0x428, 
  @VTID(189) 
  public String getGatewayAddress(); 
  @DISPID(1064)// = 0x428, 
  @VTID(190) 
  public void setGatewayAddress(
      String arg0); 
  @DISPID(1065)// = 0x429, 
  @VTID(191) 
  public String getGatewayUser(); 
  @DISPID(1065)// = 0x429, 
  @VTID(192) 
  public void setGatewayUser(
      String arg0); 
  /**
   * Dispatch ids jump from 1065 to 1068 while slots stay consecutive. The two numbering schemes
   * are independent, and each only has to match the native interface.
   */
  @DISPID(1068)// = 0x42c, 
  @VTID(193) 
  public String getGatewayPassword(); 
  @DISPID(1068)// = 0x42c, 
  @VTID(194) 
  public void setGatewayPassword(
      String arg0); 
  @DISPID(1069)// = 0x42d, 
  @VTID(195) 
  public String getGatewayDomain(); 
  @DISPID(1069)// = 0x42d, 
  @VTID(196) 
  public void setGatewayDomain(
      String arg0); 
  @DISPID(1070)// = 0x42e, 
  @VTID(197) 
  public String getSocksHost(); 
  @DISPID(1070)// = 0x42e, 
  @VTID(198) 
  public void setSocksHost(
      String arg0); 
  /**
   * Returns the port as a String and has no setter here.
   */
  @DISPID(1071)// = 0x42f, 
  @VTID(199) 
  public String getSocksPort(); 
  /**
   * Dispatch id 1072 has only this overriding getter, so the value is read-only through this
   * interface.
   */
  @Override
  @DISPID(1072)// = 0x430, 
  @VTID(200) 
  public String getClientVersion(); 
  @DISPID(1075)// = 0x433, 
  @VTID(201) 
  public boolean isSocksEnabled(); 
  @DISPID(1075)// = 0x433, 
  @VTID(202) 
  public void setSocksEnabled(
      boolean arg0); 
  @DISPID(1076)// = 0x434, 
  @VTID(203) 
  public boolean isSslEnabled(); 
  @DISPID(1076)// = 0x434, 
  @VTID(204) 
  public void setSslEnabled(
      boolean arg0); 
  @DISPID(1077)// = 0x435, 
  @VTID(205) 
  public boolean isSslVerified(); 
  @DISPID(1077)// = 0x435, 
  @VTID(206) 
  public void setSslVerified(
      boolean arg0); 
  @DISPID(1078)// = 0x436, 
  @VTID(207) 
  public String getSslCertName(); 
  @DISPID(1078)// = 0x436, 
  @VTID(208) 
  public void setSslCertName(
      String arg0); 
  @DISPID(1079)// = 0x437, 
  @VTID(209) 
  public boolean isLowBandwidth(); 
  @DISPID(1079)// = 0x437, 
  @VTID(210) 
  public void setLowBandwidth(
      boolean arg0); 
  @DISPID(1080)// = 0x438, 
  @VTID(211) 
  public boolean isHighColor(); 
  @DISPID(1080)// = 0x438, 
  @VTID(212) 
  public void setHighColor(
      boolean arg0); 
  @DISPID(1081)// = 0x439, 
  @VTID(213) 
  public boolean isClipboardShared(); 
  @DISPID(1081)// = 0x439, 
  @VTID(214) 
  public void setClipboardShared(
      boolean arg0); 
  @DISPID(1082)// = 0x43a, 
  @VTID(215) 
  public boolean isPrinterShared(); 
  @DISPID(1082)// = 0x43a, 
  @VTID(216) 
  public void setPrinterShared(
      boolean arg0); 
  /**
   * Dispatch id 1073 comes after 1082 in slot order, which confirms that slot order, not
   * dispatch-id order, has to follow the native vtable.
   */
  @DISPID(1073)// = 0x431, 
  @VTID(217) 
  public String getStartProgram(); 
  @Override
  @DISPID(1073)// = 0x431, 
  @VTID(218) 
  public void setUserName(
      String arg0); 
  @DISPID(1085)// = 0x43d, 
  @VTID(219) 
  public boolean isAutoLogon(); 
  /**
   * setCompression shares dispatch id 1085 with isAutoLogon at slot 219. getCompression at slot 55
   * is a separate method that takes a string.
   */
  @Override
  @DISPID(1085)// = 0x43d, 
  @VTID(220) 
  public void setCompression(
      boolean arg0); 
  @DISPID(1087)// = 0x43f, 
  @VTID(221) 
  public int getBitmapCacheSize(); 
  @DISPID(1087)// = 0x43f, 
  @VTID(222) 
  public void setBitmapCacheSize(
      int arg0); 
  @DISPID(1088)// = 0x440, 
  @VTID(223) 
  public int getFrameRate(); 
  @DISPID(1088)// = 0x440, 
  @VTID(224) 
  public void setFrameRate(
      int arg0); 
  @DISPID(1089)// = 0x441, 
  @VTID(225) 
  public int getBufferDepth(); 
  @DISPID(1089)// = 0x441, 
  @VTID(226) 
  public void setBufferDepth(
      int arg0); 
  @DISPID(1090)// = 0x442, 
  @VTID(227) 
  public String getLocaleName(); 
  /**
   * setLogonType is the put side of dispatch id 1090, paired with getLocaleName at slot 227.
   */
  @Override
  @DISPID(1090)// = 0x442, 
  @VTID(228) 
  public void setLogonType(
      String arg0); 
  @DISPID(1091)// = 0x443, 
  @VTID(229) 
  public String getKeyboardType(); 
  @DISPID(1091)// = 0x443, 
  @VTID(230) 
  public void setKeyboardType(
      String arg0); 
  @DISPID(1102)// = 0x44e, 
  @VTID(231) 
  public String getTimeZone(); 
  @DISPID(1102)// = 0x44e, 
  @VTID(232) 
  public void setTimeZone(
      String arg0); 
  @DISPID(1103)// = 0x44f, 
  @VTID(233) 
  public String getDateFormat(); 
  @DISPID(1103)// = 0x44f, 
  @VTID(234) 
  public void setDateFormat(
      String arg0); 
  @DISPID(1104)// = 0x450, 
  @VTID(235) 
  public String getTimeFormat(); 
  @DISPID(1104)// = 0x450, 
  @VTID(236) 
  public void setTimeFormat(
      String arg0); 
  @DISPID(1105)// = 0x451, 
  @VTID(237) 
  public String getNumberFormat(); 
  @DISPID(1105)// = 0x451, 
  @VTID(238) 
  public void setNumberFormat(
      String arg0); 
  @DISPID(1106)// = 0x452, 
  @VTID(239) 
  public String getCurrencyFormat(); 
  @DISPID(1106)// = 0x452, 
  @VTID(240) 
  public void setCurrencyFormat(
      String arg0); 
  @DISPID(1107)// = 0x453, 
  @VTID(241) 
  public boolean isHighDpi(); 
  @DISPID(1107)// = 0x453, 
  @VTID(242) 
  public void setHighDpi(
      boolean arg0); 
  @DISPID(1108)// = 0x454, 
  @VTID(243) 
  public int getDpiScale(); 
  @DISPID(1108)// = 0x454, 
  @VTID(244) 
  public void setDpiScale(
      int arg0); 
  @DISPID(1109)// = 0x455, 
  @VTID(245) 
  public int getMonitorCount(); 
  @DISPID(1109)// = 0x455, 
  @VTID(246) 
  public void setMonitorCount(
      int arg0); 
  @DISPID(1110)// = 0x456, 
  @VTID(247) 
  public int getMonitorIndex(); 
  @DISPID(1110)// = 0x456, 
  @VTID(248) 
  public void setMonitorIndex(
      int arg0); 
  @DISPID(1111)// = 0x457, 
  @VTID(249) 
  public boolean isMultiMonitor(); 
  @DISPID(1111)// = 0x457, 
  @VTID(250) 
  public void setMultiMonitor(
      boolean arg0); 
  @DISPID(1112)// = 0x458, 
  @VTID(251) 
  public int getPrimaryMonitor(); 
  @DISPID(1112)// = 0x458, 
  @VTID(252) 
  public void setPrimaryMonitor(
      int arg0); 
  @DISPID(1113)// = 0x459, 
  @VTID(253) 
  public Com4jObject getSecurityOptions(); 
  @DISPID(1113)// = 0x459, 
  @VTID(254) 
  public void setSecurityOptions(
      Com4jObject arg0); 
  @DISPID(1114)// = 0x45a, 
  @VTID(255) 
  public int getSecurityLevel(); 
  @DISPID(1114)// = 0x45a, 
  @VTID(256) 
  public void setSecurityLevel(
      int arg0); 
  @DISPID(1115)// = 0x45b, 
  @VTID(257) 
  public int getCipherStrength(); 
  @DISPID(1115)// = 0x45b, 
  @VTID(258) 
  public void setCipherStrength(
      int arg0); 
  @DISPID(1116)// = 0x45c, 
  @VTID(259) 
  public String getAuthMethod(); 
  @DISPID(1116)// = 0x45c, 
  @VTID(260) 
  public void setAuthMethod(
      String arg0); 
  @DISPID(1117)// = 0x45d, 
  @VTID(261) 
  public int getAuthRetries(); 
  @DISPID(1117)// = 0x45d, 
  @VTID(262) 
  public void setAuthRetries(
      int arg0); 
  @DISPID(1118)// = 0x45e, 
  @VTID(263) 
  public int getPortNumber(); 
  @DISPID(1118)// = 0x45e, 
  @VTID(264) 
  public void setPortNumber(
      int arg0); 
  @DISPID(1119)// = 0x45f, 
  @VTID(265) 
  public int getStartupDelay(); 
  @DISPID(1119)// = 0x45f, 
  @VTID(266) 
  public void setStartupDelay(
      int arg0); 
  @DISPID(1120)// = 0x460, 
  @VTID(267) 
  public int getIdleTimeout(); 
  @DISPID(1120)// = 0x460, 
  @VTID(268) 
  public void setIdleTimeout(
      int arg0); 
  @DISPID(1121)// = 0x461, 
  @VTID(269) 
  public int getKeepAliveInterval(); 
  @DISPID(1121)// = 0x461, 
  @VTID(270) 
  public void setKeepAliveInterval(
      int arg0); 
  @DISPID(1122)// = 0x462, 
  @VTID(271) 
  public String getLogPath(); 
  @DISPID(1122)// = 0x462, 
  @VTID(272) 
  public void setLogPath(
      String arg0); 
  @DISPID(1123)// = 0x463, 
  @VTID(273) 
  public int getLogLevel(); 
  @DISPID(1123)// = 0x463, 
  @VTID(274) 
  public void setLogLevel(
      int arg0); 
  @DISPID(1124)// = 0x464, 
  @VTID(275) 
  public String getCachePath(); 
  @DISPID(1124)// = 0x464, 
  @VTID(276) 
  public void setCachePath(
      String arg0); 
  @DISPID(1126)// = 0x466, 
  @VTID(277) 
  public int getCacheLimit(); 
  @DISPID(1126)// = 0x466, 
  @VTID(278) 
  public void setCacheLimit(
      int arg0); 
  @DISPID(1127)// = 0x467, 
  @VTID(279) 
  public boolean isCacheCompressed(); 
  @DISPID(1127)// = 0x467, 
  @VTID(280) 
  public void setCacheCompressed(
      boolean arg0); 
  @DISPID(1128)// = 0x468, 
  @VTID(281) 
  public String getProfileName(); 
  @DISPID(1128)// = 0x468, 
  @VTID(282) 
  public void setProfileName(
      String arg0); 
  @DISPID(1129)// = 0x469, 
  @VTID(283) 
  public String getProfilePath(); 
  @DISPID(1129)// = 0x469, 
  @VTID(284) 
  public void setProfilePath(
      String arg0); 
  @DISPID(1130)// = 0x46a, 
  @VTID(285) 
  public int getSessionLimit(); 
  @DISPID(1130)// = 0x46a, 
  @VTID(286) 
  public void setSessionLimit(
      int arg0); 
  @DISPID(1131)// = 0x46b, 
  @VTID(287) 
  public String getSessionLabel(); 
  @DISPID(1131)// = 0x46b, 
  @VTID(288) 
  public void setSessionLabel(
      String arg0); 
  @DISPID(1132)// = 0x46c, 
  @VTID(289) 
  public String getSessionTag(); 
  @DISPID(1132)// = 0x46c, 
  @VTID(290) 
  public void setSessionTag(
      String arg0); 
  @DISPID(1134)// = 0x46e, 
  @VTID(291) 
  public String getSessionOwner(); 
  @DISPID(1134)// = 0x46e, 
  @VTID(292) 
  public void setSessionOwner(
      String arg0); 
  @DISPID(1135)// = 0x46f, 
  @VTID(293) 
  public boolean isSessionLocked(); 
  @DISPID(1135)// = 0x46f, 
  @VTID(294) 
  public void setSessionLocked(
      boolean arg0); 
  @DISPID(1136)// = 0x470, 
  @VTID(295) 
  public boolean isSessionShared(); 
  @DISPID(1136)// = 0x470, 
  @VTID(296) 
  public void setSessionShared(
      boolean arg0); 
  @DISPID(1139)// = 0x473, 
  @VTID(297) 
  public String getFarmName(); 
  @DISPID(1139)// = 0x473, 
  @VTID(298) 
  public void setFarmName(
      String arg0); 
  @DISPID(1140)// = 0x474, 
  @VTID(299) 
  public String getFarmPath(); 
  @DISPID(1140)// = 0x474, 
  @VTID(300) 
  public void setFarmPath(
      String arg0); 
  @DISPID(1141)// = 0x475, 
  @VTID(301) 
  public String getFarmGroup(); 
  @DISPID(1141)// = 0x475, 
  @VTID(302) 
  public void setFarmGroup(
      String arg0); 
  @DISPID(1142)// = 0x476, 
  @VTID(303) 
  public String getFarmRegion(); 
  @DISPID(1142)// = 0x476, 
  @VTID(304) 
  public void setFarmRegion(
      String arg0); 
  @DISPID(1143)// = 0x477, 
  @VTID(305) 
  public String getFarmZone(); 
  @DISPID(1143)// = 0x477, 
  @VTID(306) 
  public void setFarmZone(
      String arg0); 
  @DISPID(1144)// = 0x478, 
  @VTID(307) 
  public String getFarmTag(); 
  @DISPID(1144)// = 0x478, 
  @VTID(308) 
  public void setFarmTag(
      String arg0); 
  @DISPID(1145)// = 0x479, 
  @VTID(309) 
  public String getFarmVersion(); 
  @DISPID(1145)// = 0x479, 
  @VTID(310) 
  public void setFarmVersion(
      String arg0); 
  @DISPID(1146)// = 0x47a, 
  @VTID(311) 
  public String getFarmOwner(); 
  @DISPID(1146)// = 0x47a, 
  @VTID(312) 
  public void setFarmOwner(
      String arg0); 
  @DISPID(1147)// = 0x47b, 
  @VTID(313) 
  public String getFarmUrl(); 
  @DISPID(1147)// = 0x47b, 
  @VTID(314) 
  public void setFarmUrl(
      String arg0); 
  @DISPID(1148)// = 0x47c, 
  @VTID(315) 
  public String getFarmKey(); 
  @DISPID(1148)// = 0x47c, 
  @VTID(316) 
  public void setFarmKey(
      String arg0); 
  @DISPID(1149)// = 0x47d, 
  @VTID(317) 
  public String getFarmSecret(); 
  @DISPID(1149)// = 0x47d, 
  @VTID(318) 
  public void setFarmSecret(
      String arg0); 
  @DISPID(1150)// = 0x47e, 
  @VTID(319) 
  public String getFarmToken(); 
  @DISPID(1150)// = 0x47e, 
  @VTID(320) 
  public void setFarmToken(
      String arg0); 
  /**
   * Dispatch id 1196 sits between 1150 and 1152 in slot order. Lookup by dispatch id is by value,
   * so the out-of-sequence number has no effect on slot calls.
   */
  @DISPID(1196)// = 0x4ac, 
  @VTID(321) 
  public String getFarmNote(); 
  @DISPID(1196)// = 0x4ac, 
  @VTID(322) 
  public void setFarmNote(
      String arg0); 
  @DISPID(1152)// = 0x480, 
  @VTID(323) 
  public String getFarmLabel(); 
  @DISPID(1152)// = 0x480, 
  @VTID(324) 
  public void setFarmLabel(
      String arg0); 
  @DISPID(1153)// = 0x481, 
  @VTID(325) 
  public String getFarmIcon(); 
  @DISPID(1153)// = 0x481, 
  @VTID(326) 
  public void setFarmIcon(
      String arg0); 
  @DISPID(1154)// = 0x482, 
  @VTID(327) 
  public String getFarmColor(); 
  @DISPID(1154)// = 0x482, 
  @VTID(328) 
  public void setFarmColor(
      String arg0); 
  @DISPID(1155)// = 0x483, 
  @VTID(329) 
  public String getFarmStatus(); 
  @DISPID(1155)// = 0x483, 
  @VTID(330) 
  public void setFarmStatus(
      String arg0); 
  @DISPID(1156)// = 0x484, 
  @VTID(331) 
  public String getFarmMode(); 
  @DISPID(1156)// = 0x484, 
  @VTID(332) 
  public void setFarmMode(
      String arg0); 
  @DISPID(1157)// = 0x485, 
  @VTID(333) 
  public String getFarmLocale(); 
  @DISPID(1157)// = 0x485, 
  @VTID(334) 
  public void setFarmLocale(
      String arg0); 
  @DISPID(1158)// = 0x486, 
  @VTID(335) 
  public String getFarmCharset(); 
  @DISPID(1158)// = 0x486, 
  @VTID(336) 
  public void setFarmCharset(
      String arg0); 
  @DISPID(1159)// = 0x487, 
  @VTID(337) 
  public String getFarmEndpoint(); 
  @DISPID(1159)// = 0x487, 
  @VTID(338) 
  public void setFarmEndpoint(
      String arg0); 
  @DISPID(1160)// = 0x488, 
  @VTID(339) 
  public boolean isFarmEnabled(); 
  @DISPID(1160)// = 0x488, 
  @VTID(340) 
  public void setFarmEnabled(
      boolean arg0); 
  @DISPID(1161)// = 0x489, 
  @VTID(341) 
  public int getFarmPriority(); 
  @DISPID(1161)// = 0x489, 
  @VTID(342) 
  public void setFarmPriority(
      int arg0); 
  @DISPID(1163)// = 0x48b, 
  @VTID(343) 
  public boolean isFarmSecure(); 
  @DISPID(1163)// = 0x48b, 
  @VTID(344) 
  public void setFarmSecure(
      boolean arg0); 
  @DISPID(1164)// = 0x48c, 
  @VTID(345) 
  public boolean isFarmCached(); 
  @DISPID(1164)// = 0x48c, 
  @VTID(346) 
  public void setFarmCached(
      boolean arg0); 
  @DISPID(1165)// = 0x48d, 
  @VTID(347) 
  public int getFarmWeight(); 
  @DISPID(1165)// = 0x48d, 
  @VTID(348) 
  public void setFarmWeight(
      int arg0); 
  @DISPID(1166)// = 0x48e, 
  @VTID(349) 
  public int getFarmCount(); 
  @DISPID(1166)// = 0x48e, 
  @VTID(350) 
  public void setFarmCount(
      int arg0); 
  @DISPID(1167)// = 0x48f, 
  @VTID(351) 
  public boolean isFarmReady(); 
  @DISPID(1167)// = 0x48f, 
  @VTID(352) 
  public void setFarmReady(
      boolean arg0); 
  @DISPID(1168)// = 0x490, 
  @VTID(353) 
  public boolean isFarmActive(); 
  @DISPID(1168)// = 0x490, 
  @VTID(354) 
  public void setFarmActive(
      boolean arg0); 
  @DISPID(1169)// = 0x491, 
  @VTID(355) 
  public String getFarmEndpointName(); 
  @DISPID(1169)// = 0x491, 
  @VTID(356) 
  public void setFarmEndpointName(
      String arg0); 
  @DISPID(1170)// = 0x492, 
  @VTID(357) 
  public boolean isFarmLoaded(); 
  @DISPID(1170)// = 0x492, 
  @VTID(358) 
  public void setFarmLoaded(
      boolean arg0); 
  @DISPID(1171)// = 0x493, 
  @VTID(359) 
  public boolean isFarmOnline(); 
  /**
   * This override puts dispatch id 1171, shared with isFarmOnline at slot 359. It is not the same
   * entry as setFullScreen2 at slot 7, which writes dispatch id -516.
   */
  @Override
  @DISPID(1171)// = 0x493, 
  @VTID(360) 
  public void setFullScreen(
      boolean arg0); 
  @DISPID(1172)// = 0x494, 
  @VTID(361) 
  public boolean isFarmHealthy(); 
  @DISPID(1172)// = 0x494, 
  @VTID(362) 
  public void setFarmHealthy(
      boolean arg0); 
  @DISPID(1173)// = 0x495, 
  @VTID(363) 
  public int getFarmLoad(); 
  @DISPID(1173)// = 0x495, 
  @VTID(364) 
  public void setFarmLoad(
      int arg0); 
  /**
   * Returns a typed Session wrapper rather than a raw Com4jObject, so com4j builds the Session
   * proxy around the returned pointer before the caller sees it.
   */
  @Override
  @DISPID(1175)// = 0x497, 
  @VTID(365) 
  public Session getSession(); 
  @DISPID(1176)// = 0x498, 
  @VTID(366) 
  public OutputMode getOutputMode(); 
  /**
   * The setter overrides a supertype method, and both halves of dispatch id 1176 use the
   * OutputMode type from the ica package.
   */
  @Override
  @DISPID(1176)// = 0x498, 
  @VTID(367) 
  public void setOutputMode(
      OutputMode arg0); 
  @DISPID(1178)// = 0x49a, 
  @VTID(368) 
  public int getAudioVolume(); 
  @DISPID(1178)// = 0x49a, 
  @VTID(369) 
  public void setAudioVolume(
      int arg0); 
  @DISPID(1179)// = 0x49b, 
  @VTID(370) 
  public boolean isAudioMuted(); 
  @DISPID(1179)// = 0x49b, 
  @VTID(371) 
  public void setAudioMuted(
      boolean arg0); 
  @DISPID(1180)// = 0x49c, 
  @VTID(372) 
  public String getAudioDevice(); 
  @DISPID(1180)// = 0x49c, 
  @VTID(373) 
  public void setAudioDevice(
      String arg0); 
  @DISPID(1181)// = 0x49d, 
  @VTID(374) 
  public boolean isAudioPlaying(); 
  @DISPID(1181)// = 0x49d, 
  @VTID(375) 
  public void setAudioPlaying(
      boolean arg0); 
  @DISPID(1182)// = 0x49e, 
  @VTID(376) 
  public String getAudioCodec(); 
  @DISPID(1182)// = 0x49e, 
  @VTID(377) 
  public void setAudioCodec(
      String arg0); 
  /**
   * Dispatch ids drop back to the low range (104 upward) here while slots keep rising. Members
   * from different id ranges are interleaved in the vtable.
   */
  @DISPID(104)// = 0x68, 
  @VTID(378) 
  public int getColorIndex(
      String arg0); 
  @DISPID(105)// = 0x69, 
  @VTID(379) 
  public int getFontIndex(
      String arg0); 
  @DISPID(106)// = 0x6a, 
  @VTID(380) 
  public int getFontSize(
      String arg0); 
  @DISPID(107)// = 0x6b, 
  @VTID(381) 
  public int getFontFlags(); 
  @DISPID(108)// = 0x6c, 
  @VTID(382) 
  public int mapKeyCode(
      int arg0); 
  @DISPID(109)// = 0x6d, 
  @VTID(383) 
  public int getKeyCount(); 
  @DISPID(110)// = 0x6e, 
  @VTID(384) 
  public int mapScanCode(
      int arg0); 
  @DISPID(111)// = 0x6f, 
  @VTID(385) 
  public int getKeySymbol(
      String arg0); 
  @DISPID(1191)// = 0x4a7, 
  @VTID(386) 
  public boolean isKeyboardGrabbed(); 
  /**
   * setAutoReconnect writes dispatch id 1191, shared with isKeyboardGrabbed at slot 386.
   */
  @Override
  @DISPID(1191)// = 0x4a7, 
  @VTID(387) 
  public void setAutoReconnect(
      boolean arg0); 
  @DISPID(1192)// = 0x4a8, 
  @VTID(388) 
  public boolean isMouseGrabbed(); 
  @DISPID(1192)// = 0x4a8, 
  @VTID(389) 
  public void setMouseGrabbed(
      boolean arg0); 
  @DISPID(1193)// = 0x4a9, 
  @VTID(390) 
  public String getMouseCursor(); 
  @DISPID(1193)// = 0x4a9, 
  @VTID(391) 
  public void setMouseCursor(
      String arg0); 
  @DISPID(1194)// = 0x4aa, 
  @VTID(392) 
  public String getMouseIcon(); 
  @DISPID(1194)// = 0x4aa, 
  @VTID(393) 
  public void setMouseIcon(
      String arg0); 
  /**
   * Dispatch id 112 has only this getter and no setter here.
   */
  @DISPID(112)// = 0x70, 
  @VTID(394) 
  public boolean isDirectMode(); 
  @DISPID(1195)// = 0x4ab, 
  @VTID(395) 
  public boolean isWindowMaximized(); 
  @DISPID(1195)// = 0x4ab, 
  @VTID(396) 
  public void setWindowMaximized(
      boolean arg0); 
  /**
   * Four ints go across positionally and one int comes back. The meaning of each position is fixed
   * by the native side.
   */
  @DISPID(113)// = 0x71, 
  @VTID(397) 
  public int computeRegion(
      int arg0, 
      int arg1, 
      int arg2, 
      int arg3); 
  /**
   * The handle comes back as a Java long, so the full native value is returned without truncation
   * to int.
   */
  @Override
  @DISPID(114)// = 0x72, 
  @VTID(398) 
  public long getWindowHandle(); 
  /**
   * Two strings go in and a boolean comes back.
   */
  @DISPID(116)// = 0x74, 
  @VTID(399) 
  public boolean containsPair(
      String arg0, 
      String arg1); 
  @DISPID(117)// = 0x75, 
  @VTID(400) 
  public int getPairCount(); 
  /**
   * Takes a string key and a boolean in that order.
   */
  @DISPID(118)// = 0x76, 
  @VTID(401) 
  public void setFlag(
      String arg0, 
      boolean arg1); 
  @DISPID(119)// = 0x77, 
  @VTID(402) 
  public void setMessage(
      String arg0); 
  /**
   * getMessageCount (dispatch id 120) and setMessageCount (dispatch id 121) use different dispatch
   * ids. Unlike the paired properties in the 1000 range, they are two separate members rather than
   * get and put of one.
   */
  @DISPID(120)// = 0x78, 
  @VTID(403) 
  public int getMessageCount(); 
  @DISPID(121)// = 0x79, 
  @VTID(404) 
  public void setMessageCount(
      int arg0); 
  @DISPID(122)// = 0x7a, 
  @VTID(405) 
  public int getMessageLimit(); 
  @DISPID(123)// = 0x7b, 
  @VTID(406) 
  public void setMessageLimit(
      int arg0); 
  @DISPID(124)// = 0x7c, 
  @VTID(407) 
  public int getMessageTimeout(); 
  @DISPID(125)// = 0x7d, 
  @VTID(408) 
  public void setMessageTimeout(
      int arg0); 
  /**
   * A true get/put pair on dispatch id 1197, unlike the neighbouring message count, limit and
   * timeout members, which use consecutive separate ids.
   */
  @DISPID(1197)// = 0x4ad, 
  @VTID(409) 
  public boolean isMessageQueued(); 
  @DISPID(1197)// = 0x4ad, 
  @VTID(410) 
  public void setMessageQueued(
      boolean arg0); 
  @DISPID(126)// = 0x7e, 
  @VTID(411) 
  public int getRetryLimit(); 
  /**
   * Slot 412 is the last slot declared. A new method needs the slot its native entry actually
   * occupies, not just the next free number.
   */
  @DISPID(127)// = 0x7f, 
  @VTID(412) 
  public void setRetryLimit(
      int arg0); 
};
