/*
 * Declares the Java view of one COM dual interface, identified by the IID on the type, through
 * which com4j calls the control. Each abstract method is bound to one native vtable slot by @VTID
 * and to one automation member by @DISPID. A getter and a setter carrying the same DISPID are the
 * read and write halves of a single COM property, while different DISPIDs mean separate members
 * even when the Java names overload or look like a pair. No state is held in Java: every call
 * crosses into the COM object, and methods marked @Override let code typed as Client reach the
 * same slots.
 */
package com.quavatro.citrix.session2;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * COM binding of the client control; properties are exposed as getter/setter pairs sharing one DISPID.
 */
@IID("{238F6F81-B8B4-11CF-8771-00A024541EE3}")
public abstract interface SessionControl
  extends Com4jObject, Client
{
  /**
   * VTID 7 is the first slot after the three IUnknown and four IDispatch entries of a dual
   * interface, so numbering begins here. The negative DISPID lies in the range COM reserves for
   * standard members, and the getter below carries the same value, making the two the put and get
   * halves of one property.
   */
  @DISPID(-516)
  @VTID(7)
  public abstract void enabled(boolean value);
  
  @DISPID(-516)
  @VTID(8)
  public abstract boolean enabled();
  
  @DISPID(-552)
  @VTID(9)
  public abstract void release();
  
  /**
   * The DISPID and the VTID rise together for a stretch here, but they are independent numbers.
   * com4j's early-bound call goes through the VTID, so renaming a Java method is harmless, while
   * changing a VTID value sends the call to a different native entry.
   */
  @DISPID(1)
  @VTID(10)
  public abstract void connect3();
  
  /**
   * The int comes back as the COM method's retval. If the call's HRESULT reports failure, com4j
   * raises its ComException instead of returning a value, so errors surface as exceptions rather
   * than as a returned code.
   */
  @DISPID(2)
  @VTID(11)
  public abstract int state();
  
  /**
   * com4j passes a Java String as a BSTR by default, which is the string form the automation side
   * expects for text arguments.
   */
  @DISPID(3)
  @VTID(12)
  public abstract void sendText(String text);
  
  /**
   * The index travels as a plain 32-bit int with no range check in Java. Whether an index is out
   * of range is decided by the COM object, and a rejection shows up as a failed call.
   */
  @DISPID(4)
  @VTID(13)
  public abstract void selectItem(int index);
  
  @DISPID(5)
  @VTID(14)
  public abstract String itemName(int index);
  
  @Override
  @DISPID(6)
  @VTID(15)
  public abstract void close();
  
  /**
   * This two-argument property and the one-argument property(PropertyKey) further down are Java
   * overloads with different DISPIDs (7 and 19) and different VTIDs. They are two separate COM
   * methods, not a get/put pair.
   */
  @Override
  @DISPID(7)
  @VTID(16)
  public abstract void property(String name, String value);
  
  @DISPID(8)
  @VTID(17)
  public abstract String lookupValue(String key);
  
  @DISPID(9)
  @VTID(18)
  public abstract String entry(int index);
  
  @Override
  @DISPID(10)
  @VTID(19)
  public abstract void connect();
  
  @Override
  @DISPID(11)
  @VTID(20)
  public abstract void disconnect();
  
  @Override
  @DISPID(12)
  @VTID(21)
  public abstract void reset();
  
  /**
   * Despite the shared Java name, this title(String) at DISPID 13 and the title() getter at DISPID
   * 94 are distinct COM methods. Nothing in this binding ties the value passed here to what that
   * getter reads.
   */
  @DISPID(13)
  @VTID(22)
  public abstract void title(String value);
  
  @DISPID(14)
  @VTID(23)
  public abstract void addItem(String name, String value);
  
  @DISPID(15)
  @VTID(24)
  public abstract void attach(Editor editor);
  
  @Override
  @DISPID(16)
  @VTID(25)
  public abstract boolean isConnected();
  
  @DISPID(17)
  @VTID(26)
  public abstract String host2();
  
  @DISPID(18)
  @VTID(27)
  public abstract String user();
  
  @Override
  @DISPID(19)
  @VTID(28)
  public abstract String property(PropertyKey key);
  
  @DISPID(20)
  @VTID(29)
  public abstract int compare(CompareTarget target);
  
  @DISPID(21)
  @VTID(30)
  public abstract WindowInfo window();
  
  @DISPID(22)
  @VTID(31)
  public abstract void minimize();
  
  @Override
  @DISPID(23)
  @VTID(32)
  public abstract int status();
  
  @DISPID(24)
  @VTID(33)
  public abstract int width();
  
  @DISPID(25)
  @VTID(34)
  public abstract int height();
  
  @DISPID(26)
  @VTID(35)
  public abstract int left();
  
  @DISPID(27)
  @VTID(36)
  public abstract int top();
  
  @DISPID(28)
  @VTID(37)
  public abstract int depth();
  
  /**
   * Both operands cross as separate 32-bit ints and the result returns as the retval int. Java
   * does no arithmetic here, so any overflow handling belongs to the COM object.
   */
  @DISPID(29)
  @VTID(38)
  public abstract int combine(int first, int second);
  
  @DISPID(30)
  @VTID(39)
  public abstract int indexOf(int value);
  
  @DISPID(31)
  @VTID(40)
  public abstract int mode();
  
  @DISPID(32)
  @VTID(41)
  public abstract int flags();
  
  @DISPID(33)
  @VTID(42)
  public abstract int length2(String text);
  
  /**
   * The four arguments are passed in declared order, which must match the native parameter order
   * exactly. Swapping first and second still compiles, because both are Strings, yet it reverses
   * them on the COM side.
   */
  @DISPID(34)
  @VTID(43)
  public abstract int submit(String first, String second, int flags, SessionEntry entry);
  
  @DISPID(35)
  @VTID(44)
  public abstract int timeout();
  
  @DISPID(36)
  @VTID(45)
  public abstract String name(int index);
  
  @DISPID(37)
  @VTID(46)
  public abstract int findIndex(String name);
  
  @DISPID(38)
  @VTID(47)
  public abstract int retries();
  
  @DISPID(39)
  @VTID(48)
  public abstract String value(int index);
  
  @DISPID(40)
  @VTID(49)
  public abstract int code(String name);
  
  @DISPID(41)
  @VTID(50)
  public abstract int port();
  
  @DISPID(42)
  @VTID(51)
  public abstract int delay();
  
  @DISPID(43)
  @VTID(52)
  public abstract int limit();
  
  @DISPID(44)
  @VTID(53)
  public abstract int assign(String name, int value);
  
  @DISPID(45)
  @VTID(54)
  public abstract int statusOf(String name);
  
  @DISPID(46)
  @VTID(55)
  public abstract int sizeOf(String name);
  
  @DISPID(47)
  @VTID(56)
  public abstract SessionEntry session(String name);
  
  @DISPID(48)
  @VTID(57)
  public abstract String render(String text, SessionEntry entry);
  
  @DISPID(49)
  @VTID(58)
  public abstract int index();
  
  @DISPID(50)
  @VTID(59)
  public abstract int total();
  
  @DISPID(51)
  @VTID(60)
  public abstract int max();
  
  @DISPID(52)
  @VTID(61)
  public abstract int getItemAt(int index);
  
  @DISPID(53)
  @VTID(62)
  public abstract String getRange(int start, int end);
  
  @DISPID(54)
  @VTID(63)
  public abstract int order(int index);
  
  /**
   * The DISPID jumps from 54 to 56 while the VTID steps from 63 to 64. This is a worked case
   * showing that neither number is derived from the other, so each must be checked against the COM
   * type information on its own.
   */
  @DISPID(56)
  @VTID(64)
  public abstract int measure(InputTarget target, int value);
  
  @DISPID(57)
  @VTID(65)
  public abstract int evaluate(InputTarget target, int value);
  
  /**
   * This form, declared by Client, and transform below have the same parameter shape: a target
   * followed by three ints. They sit at VTIDs 66 and 69 with DISPIDs 58 and 61, so a slip in
   * either annotation would quietly call the other method.
   */
  @Override
  @DISPID(58)
  @VTID(66)
  public abstract int sendInput(InputTarget target, int first, int second, int third);
  
  @DISPID(59)
  @VTID(67)
  public abstract int scan(InputTarget target, int value);
  
  @DISPID(60)
  @VTID(68)
  public abstract int validate(InputTarget target, int value);
  
  @DISPID(61)
  @VTID(69)
  public abstract int transform(InputTarget target, int first, int second, int third);
  
  @DISPID(62)
  @VTID(70)
  public abstract int size(InputTarget target);
  
  @DISPID(63)
  @VTID(71)
  public abstract int offset(InputTarget target);
  
  @DISPID(64)
  @VTID(72)
  public abstract int row();
  
  @DISPID(65)
  @VTID(73)
  public abstract int column();
  
  @DISPID(66)
  @VTID(74)
  public abstract int span();
  
  @DISPID(67)
  @VTID(75)
  public abstract int slot();
  
  @DISPID(68)
  @VTID(76)
  public abstract int bank();
  
  @DISPID(69)
  @VTID(77)
  public abstract int page();
  
  @DISPID(70)
  @VTID(78)
  public abstract int zone();
  
  @DISPID(71)
  @VTID(79)
  public abstract int level();
  
  @DISPID(72)
  @VTID(80)
  public abstract int rank();
  
  @DISPID(73)
  @VTID(81)
  public abstract int count();
  
  @DISPID(74)
  @VTID(82)
  public abstract int priority();
  
  @DISPID(75)
  @VTID(83)
  public abstract int weight();
  
  @DISPID(76)
  @VTID(84)
  public abstract int scale();
  
  @DISPID(77)
  @VTID(85)
  public abstract boolean isReady();
  
  @DISPID(78)
  @VTID(86)
  public abstract int base();
  
  @DISPID(79)
  @VTID(87)
  public abstract int offset();
  
  @DISPID(80)
  @VTID(88)
  public abstract int sequence();
  
  @DISPID(81)
  @VTID(89)
  public abstract int batch();
  
  @DISPID(82)
  @VTID(90)
  public abstract int slotCount();
  
  @DISPID(83)
  @VTID(91)
  public abstract int revision();
  
  /**
   * The five ints are pushed in declaration order and passed through unchanged. Callers must keep
   * the argument order of the COM signature, since every parameter has the same type and the
   * compiler cannot catch a swap.
   */
  @DISPID(84)
  @VTID(92)
  public abstract int checksum(int first, int second, int third, int fourth, int fifth);
  
  @DISPID(85)
  @VTID(93)
  public abstract int version();
  
  @DISPID(86)
  @VTID(94)
  public abstract String label(int index);
  
  @DISPID(87)
  @VTID(95)
  public abstract String caption(int index);
  
  @DISPID(88)
  @VTID(96)
  public abstract int stride();
  
  @DISPID(89)
  @VTID(97)
  public abstract int align();
  
  @DISPID(90)
  @VTID(98)
  public abstract boolean isVisible();
  
  @DISPID(91)
  @VTID(99)
  public abstract int padding();
  
  @DISPID(92)
  @VTID(100)
  public abstract int border();
  
  @DISPID(93)
  @VTID(101)
  public abstract boolean isLocked();
  
  @DISPID(94)
  @VTID(102)
  public abstract String title();
  
  @DISPID(95)
  @VTID(103)
  public abstract int capacity();
  
  @DISPID(96)
  @VTID(104)
  public abstract String tag(int index);
  
  @DISPID(97)
  @VTID(105)
  public abstract int lookupIndex(String key);
  
  @DISPID(98)
  @VTID(106)
  public abstract int lookupCount(String key);
  
  @DISPID(99)
  @VTID(107)
  public abstract int cursor();
  
  @DISPID(100)
  @VTID(108)
  public abstract boolean hasKey(String key);
  
  @DISPID(101)
  @VTID(109)
  public abstract boolean isMatch(String text);
  
  @DISPID(102)
  @VTID(110)
  public abstract boolean matches(String text);
  
  @DISPID(103)
  @VTID(111)
  public abstract int lengthFor(String text);
  
  /**
   * This getter and the setter below share a reserved negative DISPID, forming one property. The
   * value uses the same int type in both directions.
   */
  @DISPID(-525)
  @VTID(112)
  public abstract int handle();
  
  @DISPID(-525)
  @VTID(113)
  public abstract void handle(int value);
  
  /**
   * The getter is named description while the setter for the same DISPID 1024 is domain, which
   * overrides a Client method. Both halves address the single COM property with DISPID 1024, even
   * though their Java names differ.
   */
  @DISPID(1024)
  @VTID(114)
  public abstract String description();
  
  @Override
  @DISPID(1024)
  @VTID(115)
  public abstract void domain(String value);
  
  @DISPID(1025)
  @VTID(116)
  public abstract String footer();
  
  @DISPID(1025)
  @VTID(117)
  public abstract void footer(String value);
  
  @DISPID(1026)
  @VTID(118)
  public abstract FontInfo font();
  
  @DISPID(1026)
  @VTID(119)
  public abstract void font(FontInfo font);
  
  @DISPID(1027)
  @VTID(120)
  public abstract int anchor();
  
  @DISPID(1027)
  @VTID(121)
  public abstract void anchor(int value);
  
  @DISPID(1028)
  @VTID(122)
  public abstract boolean isSelected();
  
  @DISPID(1028)
  @VTID(123)
  public abstract void selected(boolean value);
  
  @DISPID(1029)
  @VTID(124)
  public abstract boolean isChecked();
  
  @DISPID(1029)
  @VTID(125)
  public abstract void checked(boolean value);
  
  @DISPID(1030)
  @VTID(126)
  public abstract String alias();
  
  /**
   * language is the setter for DISPID 1030, whose getter here is alias. Writing through the
   * Client-facing name and reading through alias both reach that one property.
   */
  @Override
  @DISPID(1030)
  @VTID(127)
  public abstract void language(String value);
  
  @DISPID(1031)
  @VTID(128)
  public abstract boolean isHidden();
  
  @DISPID(1031)
  @VTID(129)
  public abstract void hidden(boolean value);
  
  @DISPID(1032)
  @VTID(130)
  public abstract boolean isFrozen();
  
  @DISPID(1032)
  @VTID(131)
  public abstract void frozen(boolean value);
  
  /**
   * Only a getter is bound for DISPID 1033, so from Java this property can be read but not
   * written. The same applies to spacing, canvas, group, iconIndex, details and clientVersion.
   */
  @DISPID(1033)
  @VTID(132)
  public abstract boolean isDirty();
  
  @DISPID(1034)
  @VTID(133)
  public abstract String source();
  
  @DISPID(1034)
  @VTID(134)
  public abstract void source(String value);
  
  @DISPID(1035)
  @VTID(135)
  public abstract boolean isCollapsed();
  
  /**
   * encrypted writes the property at DISPID 1035, whose getter here is isCollapsed. com4j sends a
   * Java boolean as a VARIANT_BOOL by default, the automation boolean form.
   */
  @Override
  @DISPID(1035)
  @VTID(136)
  public abstract void encrypted(boolean value);
  
  @DISPID(1036)
  @VTID(137)
  public abstract String target();
  
  @DISPID(1036)
  @VTID(138)
  public abstract void target(String value);
  
  @DISPID(1037)
  @VTID(139)
  public abstract String prefix();
  
  @DISPID(1037)
  @VTID(140)
  public abstract void prefix(String value);
  
  @DISPID(1038)
  @VTID(141)
  public abstract CallbackHandler brush();
  
  /**
   * This setter and the brush getter both use DISPID 1038, so they are the write and read of one
   * COM property that holds a CallbackHandler.
   */
  @Override
  @DISPID(1038)
  @VTID(142)
  public abstract void callback(CallbackHandler callback);
  
  @DISPID(1039)
  @VTID(143)
  public abstract int opacity();
  
  /**
   * This setter belongs to DISPID 1039, with opacity as its getter, not to the port() getter at
   * DISPID 41. Reading port() after calling port(int) therefore queries a different COM member.
   * timeout(int) and timeout() below split the same way, across DISPIDs 1040 and 35.
   */
  @Override
  @DISPID(1039)
  @VTID(144)
  public abstract void port(int value);
  
  @DISPID(1040)
  @VTID(145)
  public abstract int rotation();
  
  @Override
  @DISPID(1040)
  @VTID(146)
  public abstract void timeout(int value);
  
  @DISPID(1041)
  @VTID(147)
  public abstract String locale();
  
  @Override
  @DISPID(1041)
  @VTID(148)
  public abstract void clientName(String value);
  
  @DISPID(1042)
  @VTID(149)
  public abstract boolean isWrapped();
  
  @Override
  @DISPID(1042)
  @VTID(150)
  public abstract void logging(boolean value);
  
  @DISPID(1043)
  @VTID(151)
  public abstract int spacing();
  
  /**
   * host() and host(String) form a matched pair on DISPID 1044, and both override Client. host2()
   * at DISPID 17 is a separate read.
   */
  @Override
  @DISPID(1044)
  @VTID(152)
  public abstract String host();
  
  @Override
  @DISPID(1044)
  @VTID(153)
  public abstract void host(String value);
  
  @DISPID(1045)
  @VTID(154)
  public abstract int lineHeight();
  
  @DISPID(1045)
  @VTID(155)
  public abstract void lineHeight(int value);
  
  @DISPID(1046)
  @VTID(156)
  public abstract String hint();
  
  @DISPID(1046)
  @VTID(157)
  public abstract void hint(String value);
  
  @DISPID(1047)
  @VTID(158)
  public abstract String format();
  
  @Override
  @DISPID(1047)
  @VTID(159)
  public abstract void workingDir(String value);
  
  @DISPID(1048)
  @VTID(160)
  public abstract String message();
  
  @DISPID(1048)
  @VTID(161)
  public abstract void message(String value);
  
  @DISPID(1049)
  @VTID(162)
  public abstract String error();
  
  @DISPID(1049)
  @VTID(163)
  public abstract void error(String value);
  
  @DISPID(1050)
  @VTID(164)
  public abstract WindowInfo canvas();
  
  @DISPID(1051)
  @VTID(165)
  public abstract boolean isAutoSize();
  
  @DISPID(1051)
  @VTID(166)
  public abstract void autoSize(boolean value);
  
  @DISPID(1052)
  @VTID(167)
  public abstract String keyword();
  
  @DISPID(1052)
  @VTID(168)
  public abstract void keyword(String value);
  
  @DISPID(1053)
  @VTID(169)
  public abstract boolean isEditable();
  
  @DISPID(1053)
  @VTID(170)
  public abstract void editable(boolean value);
  
  @DISPID(1054)
  @VTID(171)
  public abstract Editor editor();
  
  @DISPID(1054)
  @VTID(172)
  public abstract void editor(Editor editor);
  
  @DISPID(1055)
  @VTID(173)
  public abstract boolean isTrimmed();
  
  @Override
  @DISPID(1055)
  @VTID(174)
  public abstract void soundEnabled(boolean value);
  
  @DISPID(1056)
  @VTID(175)
  public abstract String displayName();
  
  @DISPID(1056)
  @VTID(176)
  public abstract void displayName(String value);
  
  @DISPID(1057)
  @VTID(177)
  public abstract String subtitle();
  
  @DISPID(1057)
  @VTID(178)
  public abstract void subtitle(String value);
  
  @DISPID(1058)
  @VTID(179)
  public abstract boolean isRequired();
  
  @DISPID(1058)
  @VTID(180)
  public abstract void required(boolean value);
  
  @DISPID(1059)
  @VTID(181)
  public abstract boolean isOptional();
  
  @DISPID(1059)
  @VTID(182)
  public abstract void optional(boolean value);
  
  /**
   * sessionID here (DISPID 1060, paired with the initialProgram setter) and sessionId further down
   * (DISPID 1196) differ in Java only by letter case. They are separate COM properties.
   */
  @Override
  @DISPID(1060)
  @VTID(183)
  public abstract String sessionID();
  
  @Override
  @DISPID(1060)
  @VTID(184)
  public abstract void initialProgram(String value);
  
  @DISPID(1061)
  @VTID(185)
  public abstract String group();
  
  @DISPID(1062)
  @VTID(186)
  public abstract boolean isExpanded();
  
  @DISPID(1062)
  @VTID(187)
  public abstract void expanded(boolean value);
  
  @DISPID(1063)
  @VTID(188)
  public abstract int iconIndex();
  
  @DISPID(1064)
  @VTID(189)
  public abstract String iconName();
  
  @DISPID(1064)
  @VTID(190)
  public abstract void iconName(String value);
  
  @DISPID(1065)
  @VTID(191)
  public abstract String tooltip();
  
  @DISPID(1065)
  @VTID(192)
  public abstract void tooltip(String value);
  
  @DISPID(1068)
  @VTID(193)
  public abstract String annotation();
  
  @DISPID(1068)
  @VTID(194)
  public abstract void annotation(String value);
  
  @DISPID(1069)
  @VTID(195)
  public abstract String notes();
  
  @DISPID(1069)
  @VTID(196)
  public abstract void notes(String value);
  
  @DISPID(1070)
  @VTID(197)
  public abstract String summary();
  
  @DISPID(1070)
  @VTID(198)
  public abstract void summary(String value);
  
  @DISPID(1071)
  @VTID(199)
  public abstract String details();
  
  @Override
  @DISPID(1072)
  @VTID(200)
  public abstract String clientVersion();
  
  @DISPID(1075)
  @VTID(201)
  public abstract boolean isPersisted();
  
  @DISPID(1075)
  @VTID(202)
  public abstract void persisted(boolean value);
  
  @DISPID(1076)
  @VTID(203)
  public abstract boolean isReadOnly();
  
  @DISPID(1076)
  @VTID(204)
  public abstract void readOnly(boolean value);
  
  @DISPID(1077)
  @VTID(205)
  public abstract boolean isSecure();
  
  @DISPID(1077)
  @VTID(206)
  public abstract void secure(boolean value);
  
  @DISPID(1078)
  @VTID(207)
  public abstract String authToken();
  
  @DISPID(1078)
  @VTID(208)
  public abstract void authToken(String value);
  
  /**
   * isConnected2 reads DISPID 1079 together with the connected setter, while isConnected at DISPID
   * 16 is an independent method. Nothing in this binding links the two reads.
   */
  @DISPID(1079)
  @VTID(209)
  public abstract boolean isConnected2();
  
  @DISPID(1079)
  @VTID(210)
  public abstract void connected(boolean value);
  
  @DISPID(1080)
  @VTID(211)
  public abstract boolean isPaused();
  
  @DISPID(1080)
  @VTID(212)
  public abstract void paused(boolean value);
  
  @DISPID(1081)
  @VTID(213)
  public abstract boolean isRunning();
  
  @DISPID(1081)
  @VTID(214)
  public abstract void running(boolean value);
  
  @DISPID(1082)
  @VTID(215)
  public abstract boolean isStopped();
  
  @DISPID(1082)
  @VTID(216)
  public abstract void stopped(boolean value);
  
  /**
   * DISPID 1073 follows 1082 here because the VTIDs track the vtable layout, not DISPID order.
   * Renumbering VTIDs to follow DISPIDs would send every later call to the wrong slot.
   */
  @DISPID(1073)
  @VTID(217)
  public abstract String path();
  
  /**
   * userName is the setter half of DISPID 1073, whose getter here is path.
   */
  @Override
  @DISPID(1073)
  @VTID(218)
  public abstract void userName(String value);
  
  @DISPID(1085)
  @VTID(219)
  public abstract boolean isActive();
  
  @Override
  @DISPID(1085)
  @VTID(220)
  public abstract void compression(boolean value);
  
  @DISPID(1087)
  @VTID(221)
  public abstract int idleTime();
  
  @DISPID(1087)
  @VTID(222)
  public abstract void idleTime(int value);
  
  @DISPID(1088)
  @VTID(223)
  public abstract int retryCount();
  
  @DISPID(1088)
  @VTID(224)
  public abstract void retryCount(int value);
  
  @DISPID(1089)
  @VTID(225)
  public abstract int bufferSize();
  
  @DISPID(1089)
  @VTID(226)
  public abstract void bufferSize(int value);
  
  @DISPID(1090)
  @VTID(227)
  public abstract String encoding();
  
  /**
   * password writes DISPID 1090, whose getter here is encoding. The value is passed as a BSTR like
   * the other String setters.
   */
  @Override
  @DISPID(1090)
  @VTID(228)
  public abstract void password(String value);
  
  @DISPID(1091)
  @VTID(229)
  public abstract String charset();
  
  @DISPID(1091)
  @VTID(230)
  public abstract void charset(String value);
  
  @DISPID(1102)
  @VTID(231)
  public abstract String protocol();
  
  @DISPID(1102)
  @VTID(232)
  public abstract void protocol(String value);
  
  @DISPID(1103)
  @VTID(233)
  public abstract String address();
  
  @DISPID(1103)
  @VTID(234)
  public abstract void address(String value);
  
  @DISPID(1104)
  @VTID(235)
  public abstract String domain2();
  
  @DISPID(1104)
  @VTID(236)
  public abstract void domain2(String value);
  
  @DISPID(1105)
  @VTID(237)
  public abstract String realm();
  
  @DISPID(1105)
  @VTID(238)
  public abstract void realm(String value);
  
  @DISPID(1106)
  @VTID(239)
  public abstract String scheme();
  
  @DISPID(1106)
  @VTID(240)
  public abstract void scheme(String value);
  
  @DISPID(1107)
  @VTID(241)
  public abstract boolean isCompressed();
  
  @DISPID(1107)
  @VTID(242)
  public abstract void compressed(boolean value);
  
  @DISPID(1108)
  @VTID(243)
  public abstract int chunkSize();
  
  @DISPID(1108)
  @VTID(244)
  public abstract void chunkSize(int value);
  
  @DISPID(1109)
  @VTID(245)
  public abstract int backlog();
  
  @DISPID(1109)
  @VTID(246)
  public abstract void backlog(int value);
  
  @DISPID(1110)
  @VTID(247)
  public abstract int threadCount();
  
  @DISPID(1110)
  @VTID(248)
  public abstract void threadCount(int value);
  
  @DISPID(1111)
  @VTID(249)
  public abstract boolean isSslEnabled();
  
  @DISPID(1111)
  @VTID(250)
  public abstract void sslEnabled(boolean value);
  
  @DISPID(1112)
  @VTID(251)
  public abstract int queueDepth();
  
  @DISPID(1112)
  @VTID(252)
  public abstract void queueDepth(int value);
  
  @DISPID(1113)
  @VTID(253)
  public abstract SessionLogger logger();
  
  @DISPID(1113)
  @VTID(254)
  public abstract void logger(SessionLogger logger);
  
  @DISPID(1114)
  @VTID(255)
  public abstract int logLevel();
  
  @DISPID(1114)
  @VTID(256)
  public abstract void logLevel(int value);
  
  @DISPID(1115)
  @VTID(257)
  public abstract int frameRate();
  
  @DISPID(1115)
  @VTID(258)
  public abstract void frameRate(int value);
  
  @DISPID(1116)
  @VTID(259)
  public abstract String theme();
  
  @DISPID(1116)
  @VTID(260)
  public abstract void theme(String value);
  
  @DISPID(1117)
  @VTID(261)
  public abstract int alpha();
  
  @DISPID(1117)
  @VTID(262)
  public abstract void alpha(int value);
  
  @DISPID(1118)
  @VTID(263)
  public abstract int contrast();
  
  @DISPID(1118)
  @VTID(264)
  public abstract void contrast(int value);
  
  @DISPID(1119)
  @VTID(265)
  public abstract int brightness();
  
  @DISPID(1119)
  @VTID(266)
  public abstract void brightness(int value);
  
  @DISPID(1120)
  @VTID(267)
  public abstract int saturation();
  
  @DISPID(1120)
  @VTID(268)
  public abstract void saturation(int value);
  
  @DISPID(1121)
  @VTID(269)
  public abstract int hue();
  
  @DISPID(1121)
  @VTID(270)
  public abstract void hue(int value);
  
  @DISPID(1122)
  @VTID(271)
  public abstract String language2();
  
  @DISPID(1122)
  @VTID(272)
  public abstract void language2(String value);
  
  @DISPID(1123)
  @VTID(273)
  public abstract int zoom();
  
  @DISPID(1123)
  @VTID(274)
  public abstract void zoom(int value);
  
  @DISPID(1124)
  @VTID(275)
  public abstract String fontName();
  
  @DISPID(1124)
  @VTID(276)
  public abstract void fontName(String value);
  
  @DISPID(1126)
  @VTID(277)
  public abstract int fontSize();
  
  @DISPID(1126)
  @VTID(278)
  public abstract void fontSize(int value);
  
  @DISPID(1127)
  @VTID(279)
  public abstract boolean isBold();
  
  @DISPID(1127)
  @VTID(280)
  public abstract void bold(boolean value);
  
  @DISPID(1128)
  @VTID(281)
  public abstract String url();
  
  @DISPID(1128)
  @VTID(282)
  public abstract void url(String value);
  
  @DISPID(1129)
  @VTID(283)
  public abstract String referrer();
  
  @DISPID(1129)
  @VTID(284)
  public abstract void referrer(String value);
  
  @DISPID(1130)
  @VTID(285)
  public abstract int redirectCount();
  
  @DISPID(1130)
  @VTID(286)
  public abstract void redirectCount(int value);
  
  @DISPID(1131)
  @VTID(287)
  public abstract String cookie();
  
  @DISPID(1131)
  @VTID(288)
  public abstract void cookie(String value);
  
  @DISPID(1132)
  @VTID(289)
  public abstract String header();
  
  @DISPID(1132)
  @VTID(290)
  public abstract void header(String value);
  
  @DISPID(1134)
  @VTID(291)
  public abstract String body();
  
  @DISPID(1134)
  @VTID(292)
  public abstract void body(String value);
  
  @DISPID(1135)
  @VTID(293)
  public abstract boolean isChunked();
  
  @DISPID(1135)
  @VTID(294)
  public abstract void chunked(boolean value);
  
  @DISPID(1136)
  @VTID(295)
  public abstract boolean isKeepAlive();
  
  @DISPID(1136)
  @VTID(296)
  public abstract void keepAlive(boolean value);
  
  @DISPID(1139)
  @VTID(297)
  public abstract String userAgent();
  
  @DISPID(1139)
  @VTID(298)
  public abstract void userAgent(String value);
  
  @DISPID(1140)
  @VTID(299)
  public abstract String accept();
  
  @DISPID(1140)
  @VTID(300)
  public abstract void accept(String value);
  
  @DISPID(1141)
  @VTID(301)
  public abstract String contentType();
  
  @DISPID(1141)
  @VTID(302)
  public abstract void contentType(String value);
  
  @DISPID(1142)
  @VTID(303)
  public abstract String transferMode();
  
  @DISPID(1142)
  @VTID(304)
  public abstract void transferMode(String value);
  
  @DISPID(1143)
  @VTID(305)
  public abstract String cacheControl();
  
  @DISPID(1143)
  @VTID(306)
  public abstract void cacheControl(String value);
  
  @DISPID(1144)
  @VTID(307)
  public abstract String etag();
  
  @DISPID(1144)
  @VTID(308)
  public abstract void etag(String value);
  
  @DISPID(1145)
  @VTID(309)
  public abstract String lastModified();
  
  @DISPID(1145)
  @VTID(310)
  public abstract void lastModified(String value);
  
  @DISPID(1146)
  @VTID(311)
  public abstract String authority();
  
  @DISPID(1146)
  @VTID(312)
  public abstract void authority(String value);
  
  @DISPID(1147)
  @VTID(313)
  public abstract String fragment();
  
  @DISPID(1147)
  @VTID(314)
  public abstract void fragment(String value);
  
  @DISPID(1148)
  @VTID(315)
  public abstract String query();
  
  @DISPID(1148)
  @VTID(316)
  public abstract void query(String value);
  
  /**
   * keyStore() reads DISPID 1149, whose setter is variable, while keyStore(String) writes DISPID
   * 1159, whose getter is keyStore2. So calling keyStore(String) and then keyStore() touches two
   * different properties.
   */
  @DISPID(1149)
  @VTID(317)
  public abstract String keyStore();
  
  @DISPID(1149)
  @VTID(318)
  public abstract void variable(String value);
  
  @DISPID(1150)
  @VTID(319)
  public abstract String parameter();
  
  @DISPID(1150)
  @VTID(320)
  public abstract void parameter(String value);
  
  /**
   * DISPID 1196 sits between 1150 and 1152 while VTIDs 321 and 322 continue the run. This is
   * another case where the vtable position, not the DISPID, fixes the slot.
   */
  @DISPID(1196)
  @VTID(321)
  public abstract String sessionId();
  
  @DISPID(1196)
  @VTID(322)
  public abstract void sessionId(String value);
  
  @DISPID(1152)
  @VTID(323)
  public abstract String token();
  
  @DISPID(1152)
  @VTID(324)
  public abstract void token(String value);
  
  @DISPID(1153)
  @VTID(325)
  public abstract String nonce();
  
  @DISPID(1153)
  @VTID(326)
  public abstract void nonce(String value);
  
  @DISPID(1154)
  @VTID(327)
  public abstract String salt();
  
  @DISPID(1154)
  @VTID(328)
  public abstract void salt(String value);
  
  @DISPID(1155)
  @VTID(329)
  public abstract String digest();
  
  @DISPID(1155)
  @VTID(330)
  public abstract void digest(String value);
  
  @DISPID(1156)
  @VTID(331)
  public abstract String signature();
  
  @DISPID(1156)
  @VTID(332)
  public abstract void signature(String value);
  
  @DISPID(1157)
  @VTID(333)
  public abstract String hashValue();
  
  @DISPID(1157)
  @VTID(334)
  public abstract void hashValue(String value);
  
  @DISPID(1158)
  @VTID(335)
  public abstract String certificate();
  
  @DISPID(1158)
  @VTID(336)
  public abstract void certificate(String value);
  
  @DISPID(1159)
  @VTID(337)
  public abstract String keyStore2();
  
  @DISPID(1159)
  @VTID(338)
  public abstract void keyStore(String value);
  
  @DISPID(1160)
  @VTID(339)
  public abstract boolean isDebug();
  
  @DISPID(1160)
  @VTID(340)
  public abstract void debug(boolean value);
  
  @DISPID(1161)
  @VTID(341)
  public abstract int traceLevel();
  
  @DISPID(1161)
  @VTID(342)
  public abstract void traceLevel(int value);
  
  @DISPID(1163)
  @VTID(343)
  public abstract boolean isVerbose();
  
  @DISPID(1163)
  @VTID(344)
  public abstract void verbose(boolean value);
  
  @DISPID(1164)
  @VTID(345)
  public abstract boolean isQuiet();
  
  @DISPID(1164)
  @VTID(346)
  public abstract void quiet(boolean value);
  
  @DISPID(1165)
  @VTID(347)
  public abstract int exitCode();
  
  @DISPID(1165)
  @VTID(348)
  public abstract void exitCode(int value);
  
  @DISPID(1166)
  @VTID(349)
  public abstract int processId();
  
  @DISPID(1166)
  @VTID(350)
  public abstract void processId(int value);
  
  @DISPID(1167)
  @VTID(351)
  public abstract boolean isDaemon();
  
  @DISPID(1167)
  @VTID(352)
  public abstract void daemon(boolean value);
  
  @DISPID(1168)
  @VTID(353)
  public abstract boolean isInteractive();
  
  @DISPID(1168)
  @VTID(354)
  public abstract void interactive(boolean value);
  
  @DISPID(1169)
  @VTID(355)
  public abstract String workingDir2();
  
  @DISPID(1169)
  @VTID(356)
  public abstract void workingDir2(String value);
  
  @DISPID(1170)
  @VTID(357)
  public abstract boolean isHeadless();
  
  @DISPID(1170)
  @VTID(358)
  public abstract void headless(boolean value);
  
  @DISPID(1171)
  @VTID(359)
  public abstract boolean isMaximized();
  
  @Override
  @DISPID(1171)
  @VTID(360)
  public abstract void maximized(boolean value);
  
  @DISPID(1172)
  @VTID(361)
  public abstract boolean isMinimized();
  
  @DISPID(1172)
  @VTID(362)
  public abstract void minimized(boolean value);
  
  @DISPID(1173)
  @VTID(363)
  public abstract int stackDepth();
  
  @DISPID(1173)
  @VTID(364)
  public abstract void stackDepth(int value);
  
  /**
   * This no-argument session at DISPID 1175 returns a ClientSession and serves Client callers.
   * session(String) at DISPID 47 is a separate method returning a SessionEntry.
   */
  @Override
  @DISPID(1175)
  @VTID(365)
  public abstract ClientSession session();
  
  @DISPID(1176)
  @VTID(366)
  public abstract SessionOptions options();
  
  /**
   * addListener is the setter for DISPID 1176, paired with the options getter, so it writes the
   * one SessionOptions-valued property that options reads.
   */
  @Override
  @DISPID(1176)
  @VTID(367)
  public abstract void addListener(SessionOptions options);
  
  @DISPID(1178)
  @VTID(368)
  public abstract int timeoutSeconds();
  
  @DISPID(1178)
  @VTID(369)
  public abstract void timeoutSeconds(int value);
  
  @DISPID(1179)
  @VTID(370)
  public abstract boolean isAutoReconnect();
  
  /**
   * autoReconnect2 writes DISPID 1179 with isAutoReconnect as its getter. The Client-facing
   * autoReconnect(boolean) further down writes DISPID 1191, paired with isLoaded, so the two
   * setters reach different properties.
   */
  @DISPID(1179)
  @VTID(371)
  public abstract void autoReconnect2(boolean value);
  
  @DISPID(1180)
  @VTID(372)
  public abstract String hostname();
  
  @DISPID(1180)
  @VTID(373)
  public abstract void hostname(String value);
  
  @DISPID(1181)
  @VTID(374)
  public abstract boolean isProxied();
  
  @DISPID(1181)
  @VTID(375)
  public abstract void proxied(boolean value);
  
  @DISPID(1182)
  @VTID(376)
  public abstract String proxyAddress();
  
  @DISPID(1182)
  @VTID(377)
  public abstract void proxyAddress(String value);
  
  /**
   * The DISPID drops back to 104 while the VTID keeps rising to 378, because slots follow the
   * vtable and not DISPID order.
   */
  @DISPID(104)
  @VTID(378)
  public abstract int offsetOf(String text);
  
  @DISPID(105)
  @VTID(379)
  public abstract int codeOf(String text);
  
  @DISPID(106)
  @VTID(380)
  public abstract int indexOf2(String text);
  
  @DISPID(107)
  @VTID(381)
  public abstract int lastError();
  
  /**
   * Unlike the property pairs, lastError(int) has its own DISPID 108 and returns an int, so it is
   * a separate method call rather than the setter for the lastError() getter. errorCount at 109
   * and 110 follows the same pattern.
   */
  @DISPID(108)
  @VTID(382)
  public abstract int lastError(int value);
  
  @DISPID(109)
  @VTID(383)
  public abstract int errorCount();
  
  @DISPID(110)
  @VTID(384)
  public abstract int errorCount(int value);
  
  @DISPID(111)
  @VTID(385)
  public abstract int hashOf(String text);
  
  @DISPID(1191)
  @VTID(386)
  public abstract boolean isLoaded();
  
  @Override
  @DISPID(1191)
  @VTID(387)
  public abstract void autoReconnect(boolean value);
  
  @DISPID(1192)
  @VTID(388)
  public abstract boolean isSaved();
  
  @DISPID(1192)
  @VTID(389)
  public abstract void saved(boolean value);
  
  @DISPID(1193)
  @VTID(390)
  public abstract String fileName();
  
  @DISPID(1193)
  @VTID(391)
  public abstract void fileName(String value);
  
  @DISPID(1194)
  @VTID(392)
  public abstract String filePath();
  
  @DISPID(1194)
  @VTID(393)
  public abstract void filePath(String value);
  
  /**
   * isReadable at DISPID 112 has no relation to isWritable and writable, which share DISPID 1195
   * as a read/write pair.
   */
  @DISPID(112)
  @VTID(394)
  public abstract boolean isReadable();
  
  @DISPID(1195)
  @VTID(395)
  public abstract boolean isWritable();
  
  @DISPID(1195)
  @VTID(396)
  public abstract void writable(boolean value);
  
  @DISPID(113)
  @VTID(397)
  public abstract int measureArea(int first, int second, int third, int fourth);
  
  /**
   * Returns a Java long, which com4j maps to a 64-bit integer, so the native retval must be 64
   * bits wide. Narrowing this to int would mismatch the slot's return.
   */
  @Override
  @DISPID(114)
  @VTID(398)
  public abstract long bytesSent();
  
  @DISPID(116)
  @VTID(399)
  public abstract boolean compareValues(String first, String second);
  
  @DISPID(117)
  @VTID(400)
  public abstract int priorityLevel();
  
  @DISPID(118)
  @VTID(401)
  public abstract void option(String name, boolean value);
  
  @DISPID(119)
  @VTID(402)
  public abstract void comment(String text);
  
  @DISPID(120)
  @VTID(403)
  public abstract int ordinal();
  
  /**
   * ordinal(int) uses DISPID 121, not 120, so although it looks like a setter it is a separate
   * member. generation, iteration and depthLevel follow the same split numbering.
   */
  @DISPID(121)
  @VTID(404)
  public abstract void ordinal(int value);
  
  @DISPID(122)
  @VTID(405)
  public abstract int generation();
  
  @DISPID(123)
  @VTID(406)
  public abstract void generation(int value);
  
  @DISPID(124)
  @VTID(407)
  public abstract int iteration();
  
  @DISPID(125)
  @VTID(408)
  public abstract void iteration(int value);
  
  @DISPID(1197)
  @VTID(409)
  public abstract boolean isCommitted();
  
  /**
   * committed and isCommitted share DISPID 1197, a true property pair, unlike the neighbouring
   * split pairs.
   */
  @DISPID(1197)
  @VTID(410)
  public abstract void committed(boolean value);
  
  @DISPID(126)
  @VTID(411)
  public abstract int depthLevel();
  
  @DISPID(127)
  @VTID(412)
  public abstract void depthLevel(int value);
  
  /**
   * VTID values must be the exact vtable indices, and this one is 414 after depthLevel's 412. Both
   * startTime halves use long, so the 64-bit value passes unchanged in each direction, as with
   * endTime below.
   */
  @DISPID(1198)
  @VTID(414)
  public abstract long startTime();
  
  @DISPID(1198)
  @VTID(415)
  public abstract void startTime(long value);
  
  @DISPID(1199)
  @VTID(416)
  public abstract long endTime();
  
  @DISPID(1199)
  @VTID(417)
  public abstract void endTime(long value);
  
  @DISPID(130)
  @VTID(418)
  public abstract void remark(String text);
  
  /**
   * commentText and its setter share DISPID 1200. comment(String) at DISPID 119 is a separate
   * method with no getter.
   */
  @DISPID(1200)
  @VTID(419)
  public abstract String commentText();
  
  @DISPID(1200)
  @VTID(420)
  public abstract void commentText(String value);
  
  /**
   * remark2 at DISPID 131 and remark at DISPID 130 take the same single String but are distinct
   * members, so only their annotations tell them apart.
   */
  @DISPID(131)
  @VTID(421)
  public abstract void remark2(String text);
  
  /**
   * suffix has the last VTID, 422. A member added after it would have to use the next vtable index
   * the COM interface defines.
   */
  @DISPID(132)
  @VTID(422)
  public abstract void suffix(String text);
}
