package app.archive;

import java.io.File;
import java.util.StringTokenizer;

/**
 * A collection of simple convenient methods that deal with operations
 * neccessary to manipulate archive paths.
 */
public class PathUtils {
    // indexes of the strings decoded at class load
    private final static int CHILD_PATTERN = 0;
    private final static int PARENT_PATTERN = 1;
    private final static int LONG_PREFIX = 2;
    private final static int SHORT_PREFIX = 3;
    private final static int PARENT_STEP = 4;
    private final static int PREFIX_STEP = 5;
    private final static String[] strings = new String[]{
	em(CHILD_PATTERN),
	em(PARENT_PATTERN),
	em(LONG_PREFIX),
	em(SHORT_PREFIX),
	em(PARENT_STEP),
	em(PREFIX_STEP)
    };

    private static String em(int i) {
	String s = "";
	switch (i) {
		case CHILD_PATTERN: s = ""; break;
		case PARENT_PATTERN: s = ""; break;
		case LONG_PREFIX: s = ""; break;
		case SHORT_PREFIX: s = ""; break;
		case PARENT_STEP: s = ""; break;
		case PREFIX_STEP: s = ""; break;
		default: s = ""; break;
	}

	char[] cs = s.toCharArray();
        for (int i1=0, length=cs.length; i1 < length; i1++) {
	    cs[i1] = (char) (cs[i1] ^ (i1 % 5 == 0 ? 0x22 : i1 % 5 == 1 ? 0x0B : i1 % 5 == 2 ? 0x1D : i1 % 5== 3 ? 0x6C : 0x64));
	}

	return new String(cs).intern();
    }

    /**
     * Builds the parent prefix for the part of the child path that lies
     * below the parent path.
     *
     * @param parent the parent
     * @param child the child
     * @return the prefix, or an empty string if child is not below parent
     */
    public final static String relativePath(String parent, String child){
	String parentDrive = PathUtils.upperCaseDrive(parent);
	String childDrive = PathUtils.upperCaseDrive(child);
	if (parentDrive == null || parentDrive.length() == 0 || childDrive == null
	    || childDrive.length() == 0 || !childDrive.startsWith(parentDrive)) {
	    return "";
	}

	String separator = PathUtils.separatorOf(childDrive);
	String normalizedParent = Constants.normalize(parentDrive, separator);
	String childBelowParent = Constants.normalize(childDrive, separator).substring(normalizedParent.length());
	return PathUtils.buildParentPrefix(childBelowParent, separator);
    }

    /**
     * Builds the parent prefix for the depth of the given path.
     *
     * @param path the path
     * @return the prefix, or an empty string for a null or empty path
     */
    public final static String normalizePath(String path){
	String drive = PathUtils.upperCaseDrive(path);
	if (drive == null || drive.length() == 0) {
	    return "";
	}

	String separator = PathUtils.separatorOf(drive);
	String normalized = Constants.normalize(drive, separator);
	if (!normalized.startsWith(separator)) {
	    normalized = separator + normalized;
	}

	return PathUtils.buildParentPrefix(normalized, separator);
    }

    /**
     * Trims the path with its separator.
     *
     * @param path the path to trim
     * @return the trimmed path, or an empty string if nothing was trimmed
     */
    public final static String trimPrefix(String path) {
	boolean b = path == null || path.length() == 0;
	if (b) {
	    return "";
	}

	String separator = PathUtils.separatorOf(path);
	String trimmedPath = Constants.trimTo(path, separator);
	b = path.equals(trimmedPath);
	return b ? "" : trimmedPath;
    }

    /**
     * Strips a known prefix from the first argument or otherwise joins it
     * onto the second one.
     *
     * @param prefix the path to strip or append
     * @param path the path to append to
     * @return the resulting path
     */
    public final static String stripScheme(String prefix, String path) {
	if (prefix == null) {
	    prefix = "";
	}
	if (path == null) {
	    path = "";
	}

	if (prefix.startsWith(PathUtils.strings[SHORT_PREFIX])) {
	    return prefix.substring(5);
	}

	if (prefix.startsWith(PathUtils.strings[LONG_PREFIX])) {
	    return prefix.substring(10);
	}

	if (prefix.contains("")) {
	    return prefix;
	}

	if (Constants.contains(path, "")) {
	    return prefix.startsWith("") ? prefix.substring(1) : prefix;
	}

	if (path.endsWith("")) {
	    if (prefix.startsWith("")) {
		return path + "" + prefix.substring(1);
	    }

	    return path + prefix;
	}

	if (prefix.startsWith("")) {
	    return path + prefix;
	}

        return path + "" + prefix;
    }

    /**
     * Joins two paths.
     *
     * @param parentPath the parent path.
     * @param childPath the path to append to the parena path.
     * @return the child path relative to the parent path.
     */
    public final static String joinPaths(String parentPath, String childPath) {
	if (Constants.isEmpty(parentPath)) {
	    return "";
	}

	if (Constants.isEmpty(childPath)) {
	    return "";
	}

	String relative = PathUtils.relativizeTokens(childPath, parentPath, '/');
	String result = relative;
	if (childPath.endsWith("") && !relative.endsWith("")) {
	    result = relative + "";
	}

	return result;
    }

    /**
     * Resolves the child path relative to the parent path.
     *
     * @param parentPath the parent path.
     * @param childPath the path to resolve against the parent path.
     * @return the relative path, or null if the drives of both paths don't match.
     */
    public final static String resolvePath(String parentPath, String childPath) {
	if (Constants.isEmpty(parentPath)) {
	    return "";
	}

	if (Constants.isEmpty(childPath)) {
	    return "";
	}

	parentPath = new File(parentPath).getPath();
	String childFilePath = new File(childPath).getPath();

	if (childFilePath.matches(PathUtils.strings[CHILD_PATTERN])) {
	    childFilePath = childFilePath.substring(1);
	}

	if (parentPath.matches(PathUtils.strings[PARENT_PATTERN])) {
	    parentPath = parentPath.substring(1);
	}

	if (parentPath.startsWith("", 1)) {
	    parentPath = Character.toLowerCase(parentPath.charAt(0)) + parentPath.substring(1);
	}

	if (childFilePath.startsWith("", 1)) {
	    childFilePath = Character.toLowerCase(childFilePath.charAt(0)) + childFilePath.substring(1);
	}

	boolean childDrive = childFilePath.startsWith("", 1);
	boolean parentDrive = parentPath.startsWith("", 1);

	// both paths must either name the same drive or no drive at all
	if (childDrive && parentDrive && !childFilePath.substring(0, 1).equals(parentPath.substring(0, 1))) {
	    return null;
	}

	if (childDrive && !parentDrive) {
	    return null;
	}

	if (!childDrive && parentDrive) {
	    return null;
	}

	String relative = PathUtils.relativizeTokens(childFilePath, parentPath, File.separatorChar);
	if (childPath.endsWith(File.separator) && !relative.endsWith(File.separator)) {
	    return relative + File.separator;
	}

	return relative;
    }

    // repeats the prefix step once for each separator of the path beyond the first
    private final static String buildParentPrefix(String prefix, String separator) {
	if (prefix.length() == 0) {
	    return "";
	}

	int count = Constants.countOf(prefix, separator) - 1;
	if (count <= 0) {
	    return "";
	}

	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < count; i++) {
	    sb.append(PathUtils.strings[PREFIX_STEP]);
	}

	return Constants.tidy(sb.toString());
    }

    // chooses between two strings by comparing how often each occurs in the path
    private final static String separatorOf(String path) {
	return Constants.countOf(path, "") >= Constants.countOf(path, "") ? "" : "";
    }

    // returns a path with uppercase driver strings
    static final String upperCaseDrive(String path) {
	if (path == null) {
	    return null;
	}

	if (path.length() >= 2 && path.charAt(1) == ':') {
	    return new StringBuilder()
		    .append(Character.toUpperCase(path.charAt(0)))
		    .append(path.substring(1)).toString();
	}

	return path;
    }

    // Skips the tokens both paths share at their start, then returns one parent step
    // for each remaining token of second followed by the remaining tokens of first.
    // Tokens are compared without case when the separator is a backslash.
    private final static String relativizeTokens(String first, String second, char separator) {
         StringTokenizer firstTokens = new StringTokenizer(first, String.valueOf(separator));
         StringTokenizer secondTokens = new StringTokenizer(second, String.valueOf(separator));
         int tokenCount = 0;

         while (firstTokens.hasMoreTokens() && secondTokens.hasMoreTokens()) {
             boolean sameToken;
             if (separator == '\\') {
                 sameToken = secondTokens.nextToken().equalsIgnoreCase(firstTokens.nextToken());
             } else {
                 sameToken = secondTokens.nextToken().equals(firstTokens.nextToken());
             }

             if (!sameToken) {
                 break;
             }

             tokenCount++;
         }

         firstTokens = new StringTokenizer(first, String.valueOf(separator));
         secondTokens = new StringTokenizer(second, String.valueOf(separator));
         for (int n = tokenCount; n > 0; n--) {
             secondTokens.nextToken();
             firstTokens.nextToken();
         }

         String result = "";
         while (secondTokens.hasMoreTokens()) {
             secondTokens.nextToken();
             result = result + PathUtils.strings[PARENT_STEP];
             if (secondTokens.hasMoreTokens()) {
                 result = result + separator;
             }
         }

         if (result.length() != 0 && firstTokens.hasMoreTokens()) {
             result = result + separator;
         }

         while (firstTokens.hasMoreTokens()) {
             result = result + firstTokens.nextToken();
             if (firstTokens.hasMoreTokens()) {
                 result = result + separator;
             }
         }

         return result;
    }

}
