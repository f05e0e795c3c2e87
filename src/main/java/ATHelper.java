import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.buxo.minecraft.plugins.common.RegexIntRange;

public class ATHelper
{
	static final String DATE_FORMAT = "yyyy-MM-dd";
    static final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
    
	/*
	 * Generates an regex range string to search into log lines by coordinates
	 * 
	 * v = Coordinate value
	 * i = Range in blocks
	 */
	private static String getRangeString(int v, int i) {
		// Builds a regex matching any integer in [v-i, v+i], e.g. v=100, i=5 covers 95..105.
		return "(" + RegexIntRange.generate_regex(v-i, v+i) + ")";
	}
	
	/*
	 * Generates an regex range string to search into log lines by coordinates
	 * 
	 * sender = Player to generate range 
	 * i = Range
	 */
	public static String getRangeString(Player sender, int i) {
		// Coordinates are truncated toward zero by the cast, not floored, so -0.5 becomes 0.
		String x = getRangeString((int)sender.getX(), i);
		String y = getRangeString((int)sender.getY(), i);
		String z = getRangeString((int)sender.getZ(), i);
		
		// The trailing $ anchors the match to the end of a log line, so Z must be the last field.
		return String.format("X=%s Y=%s Z=%s$", x, y, z);
	}

	/*
	 * Generates a string to search into log lines by date
	 * 
	 * days = how many days to search
	 * returns today's date for 1 day, otherwise an empty string
	 */
	public static String getDateRangeString(int days) {
		 Calendar today = Calendar.getInstance();

		 // Any count other than 1 gives "", which matches every line, so no date filtering
		 // happens.
		 if (days>7) return "";
		 if (days==1) return sdf.format(today.getTime());
		 
		 return "";
	}

	/*
	 * Get the log filename
	 * 
	 * allfiles = True accepts any log file, false only one inside the logs folder
	 * returns a string with the filename requested
	 */
	public static String getCatFiles(boolean  allfiles) {
		// Inverted flag: allfiles=true asks getLogFileName for any file, not only the current one.
		return getLogFileName(!allfiles);
	}
	
	/*
	 * Get the filename of the first file handler of the Minecraft logger
	 * 
	 * current = True only returns a filename inside the logs folder, false any filename
	 * returns a string with the filename, or an empty string if none matches
	 */
	public static String getLogFileName(Boolean current) {
		Logger log = Logger.getLogger("Minecraft");
		Handler[] handlers = log.getHandlers();
		
		for (Handler handler : handlers) {
            if (handler instanceof FileHandler) {
            	FileHandler fh = (FileHandler) handler;
            	String name = getLogFileName(fh);
            	//Return current file
            	if (name.contains("logs") && current) return name; 
            	//Return any file
            	if (!current) 
            		return name;
            }
        }
		return "";
	}
	
	/*
	 * Get the log filename using reflection for a FileHandler object
	 * 
	 * file = FileHandler
	 * returns a string with the filename
	 */
	private static String getLogFileName(FileHandler file) {
		// Reads the private pattern field by reflection. This returns null if the field is absent,
		// and a later call then throws.
		Field pattern = getFieldFromClass("java.util.logging.FileHandler", "pattern");
		pattern.setAccessible(true);
		
		String fileName = "";
		
		 try {
			// On failure the empty string is returned, so callers cannot tell an error from an
			// unnamed file.
			fileName = (String) pattern.get(file);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		 
		return fileName;
	}
	
	/*
	 * Returns a field object to reflect into fields
	 * 
	 * cname = Class name
	 * fname = Name of the field
	 * returns a field object
	 */
	private static Field getFieldFromClass(String cname, String fname) {
		Field[] fields;
		Class cls = null;
		
		try {
			cls = Class.forName(cname);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// If the class is not found, cls stays null and this line throws NullPointerException.
		fields = cls.getDeclaredFields();
		
		for (int i = 0; i < fields.length; i++) {
			if(fields[i].getName().equals(fname)) {
				return fields[i];
			}
		}
		return null;
	}
	
	/*
	 * Capitalize the first letter in a string
	 */
    public static String capitalizeFirstLetter(String text) {
        // Everything after the first character is lowercased, e.g. "NETHER" becomes "Nether".
        if (text.length()==0)
            return text;
        if (text.length()==1)
            return text.toUpperCase();
        else
            return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }
	
	/*
	 * Joins a collection of strings
	 * s = Items to concat
	 * delimiter = String to use as glue
	 */
    public static String join(Collection<String> s, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        Iterator<String> iter = s.iterator();
        while (iter.hasNext()) {
            buffer.append(iter.next());
            // The delimiter is added only between items; an empty collection gives "".
            if (iter.hasNext()) {
                buffer.append(delimiter);
            }
        }
        return buffer.toString();
    }
}
