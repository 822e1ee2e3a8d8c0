/*
 * Sends driver log messages to a java.util.logging logger named from the connection URL, turning
 * numeric verbosity into logging levels. Opening and closing a connection are no-ops here; only
 * logMessage does work.
 */
package CalreRa;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

class JavaLogDriver extends LogDriver {
    private Logger logger;

    public JavaLogDriver(String productName, String url, Vector args) {
        super(productName, url, args);

        // Extract the logger name from the URL.
        String loggerName = url.substring("JAVALOG://".length());
        // Logger.getLogger with an empty name would return the root logger, so a bare prefix gets
        // a named logger instead.
        if (loggerName.length() == 0) {
            loggerName = "CData";
        }

        // Obtain the logger object.
        logger = Logger.getLogger(loggerName);
    }

    @Override
    protected void logMessage(int verbosity, String message, boolean internal) throws Exception {
        Level level = toLevel(verbosity);
        // Verbosities outside 0 to 5 map to OFF, and those messages never reach the logger.
        if (level != Level.OFF) {
            logger.logp(level, "driver", getSourceMethod(), message);
        }
    }

    @Override
    protected void openConnection() throws Exception {
    }

    @Override
    protected void closeConnection() throws Exception {
    }

    /**
     * Maps verbosity 0 to 5 onto WARNING, INFO, CONFIG, FINE, FINER and FINEST, so higher numbers
     * mean more detail. Any other value, such as -1 or 6, gives OFF.
     */
    private Level toLevel(int verbosity) {
        Level level;
        switch (verbosity){
            case 5:
                level = Level.FINEST;
                break;
            case 4:
                level = Level.FINER;
                break;
            case 3:
                level = Level.FINE;
                break;
            case 2:
                level = Level.CONFIG;
                break;
            case 1:
                level = Level.INFO;
                break;
            case 0:
                level = Level.WARNING;
                break;
            default:
                level = Level.OFF;
        }

        return level;
    }
}
