/*
 * Describes a Citrix screenshot action to its host: the type, display name and description text
 * come from a string table built once in the static initializer, the default parameters are the
 * ScreenshotGetOption entries marked to appear by default, and execution is handed to
 * ScreenshotGetEngine. getDefaultActionParameters and getDescription share two static counters,
 * ScreenshotGetOption.flag and Attributes.counter; each method can raise the other's counter, and
 * while the flag is nonzero the parameter list comes back empty.
 */
package com.quavatro.citrix.actions.screenshotget;

import com.shared.runtime.control.flow.Attributes;
import com.quavatro.action.argument.Arguments;
import com.quavatro.action.argument.Option;
import com.quavatro.citrix.common.CitrixAction;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;

import java.util.ArrayList;
import java.util.List;

public class CitrixScreenshotGet extends CitrixAction {

    /**
     * Five entries filled by the static initializer: slot 0 is the type, slot 4 the display name,
     * and slots 1 to 3 are pieces of the description.
     */
    private static final String[] labels;
    
    // Decodes the XOR-masked string table
    static {
        labels = new String[5];
        String str = "";
        // The state walks -1, 0, 1, 2, 3, writing slots 0, 1, 2, 3 and 4 in that order; state 3
        // stores slot 4 and leaves the loop, so the loop makes exactly five passes.
        int state = -1;
        decode:
        while (true) {
            int key;
            char[] data = str.toCharArray();
            int n = data.length;
            for (int i = 0; i < n; i++) {
                char oldChar = data[i];
                // The key repeats every five characters by position, for example index 7 gives 7 %
                // 5 = 2 and key 46; XOR with the same key reverses itself.
                switch (i % 5) {
                    case 0:
                        key = 35;
                        break;
                    case 1:
                        key = 118;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 15;
                        break;
                    default:
                        key = 77;
                        break;
                }
                data[i] = (char) (oldChar ^ key);
            }
            str = new String(data).intern();
            switch (state) {
                case 0:
                    labels[1] = str;
                    str = "";
                    state = 1;
                    break;
                case 1:
                    labels[2] = str;
                    str = "";
                    state = 2;
                    break;
                case 2:
                    labels[3] = str;
                    str = "";
                    state = 3;
                    break;
                case 3:
                    labels[4] = str;
                    break decode;
                default:
                    labels[0] = str;
                    str = "";
                    state = 0;
                    break;
            }
        }
    }
	public String getType() {
		return labels[0];
	}

	public List<ActionParameter> getDefaultActionParameters() {
		// Snapshot of the shared flag; options are added only while it is zero.
		int flag = ScreenshotGetOption.flag;
        ArrayList parameters = new ArrayList();
        for (ScreenshotGetOption option : ScreenshotGetOption.values()) {
			if ((flag == 0) && (Option.AppearsByDefault.True.equals(option.getAppearsByDefault()))&&(flag == 0)) {
				parameters.add(new ActionParameter(option.getName(), option.getDefaultValue(), option.getType()));
			}
    	}
		// After the list is built, a nonzero Attributes.counter raises the shared flag by one, so
		// later calls add no options.
		if (Attributes.counter != 0) {
			flag++;
			ScreenshotGetOption.flag = flag;
		}
		return parameters;
	}

	public java.lang.Class<? extends ActionEngine> getEngineClass(){
		return ScreenshotGetEngine.class;
	}

	public String getDisplayName() {
		return labels[4];
	}

	public String getDescription() {
		int flag = ScreenshotGetOption.flag;
		// Joins labels[2], the WINDOW_RECT name, labels[3], the WINDOW_NAME name and labels[1],
		// then the argument descriptions of every option.
		String description = labels[2] + ScreenshotGetOption.WINDOW_RECT.getName() + labels[3] + ScreenshotGetOption.WINDOW_NAME.getName()	+ labels[1] + Arguments.getArgumentDescriptions(ScreenshotGetOption.values());
		// A nonzero flag raises Attributes.counter, which getDefaultActionParameters reads.
		if (flag != 0) {
			Attributes.counter += 1;
		}
		return description;
	}

	public boolean getDefaultIsHit() {
		return false;
	}

}
