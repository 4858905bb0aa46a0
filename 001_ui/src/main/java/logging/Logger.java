package logging;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import javax.swing.JOptionPane;

/*
 * This class is a simple utility for posting messages to a log file logger.log.
 *  
 */

public class Logger {
    /**
     * Defaults to logger.log in the working directory at class load. setLogFileName changes it for
     * every later call, since the name is static and shared.
     */
    private static String iFileName = System.getProperty("user.dir") + 
                                      System.getProperty("file.separator") + 
                                      "logger.log";
    /**
     * Sets the log file name.
     * @param fileName The file to use for logging information.
     */
    public static void setLogFileName(String fileName) {
        iFileName = fileName;
    }

    /**
     * Gets the log file name.
     * @return The file to use for logging information.
     */
    protected static String getLogFileName() {
        return iFileName;
    }

    /**
     * Logs the incoming message to the log file.
     * See setLogFileName.  If no file is set then defaults to logger.log
     * Uses a default message type of JOptionPane.PLAIN_MESSAGE, ie, no prefix.
     * 
     * @param aMessage The String message to log in the log file.
     */
    public static void logMessage(String aMessage) {
        logMessage(aMessage, JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Logs the incoming message to the log file.
     * See setLogFileName.  If no file is set then defaults to logger.log
     * Uses message prefix of Error, Information or Warning depending on message type.
     * 
     * @param aMessage The String message to log in the log file.
     * @param messageType The message type eg. JOptionPane.INFORMATION_MESSAGE.
     */
    public static void logMessage(String aMessage, int messageType) {
        //Check for null message
        if (aMessage == null) {
            throw new IllegalArgumentException("Message is null");
        }
        //Set up the message prefix and suffix parts eg. Error: message
        Date dateNow = new Date();
        String prefix = null;
        // Only the plain, error, information and warning types are accepted. Any other type, such
        // as QUESTION_MESSAGE, throws.
        switch (messageType) {
            case JOptionPane.PLAIN_MESSAGE : prefix = ""; break;
            case JOptionPane.ERROR_MESSAGE : prefix = "Error"; break;
            case JOptionPane.INFORMATION_MESSAGE : prefix = "Information"; break;
            case JOptionPane.WARNING_MESSAGE : prefix = "Warning"; break;
            default : throw new IllegalArgumentException("Message type '" + messageType + 
                                                         "' not known");
        }
        // For example WARNING_MESSAGE and "Disk full" give "<date> Warning:Disk full". With
        // PLAIN_MESSAGE the line reads "<date> :Disk full".
        String message = 
            dateNow.toString() + " " + prefix + ":" + aMessage + 
            System.getProperty("line.separator");

        //Open the log file append mode and write the message
        BufferedWriter bw = null;
        try {
            // Append mode, so each call adds one line to the existing file.
            bw = new BufferedWriter(new FileWriter(iFileName, true));
            bw.write(message);
            bw.close();
        } catch (IOException e) {
            // Write failures are printed rather than thrown, so logging never interrupts the
            // caller.
            System.out.println("Problem writing log information to " + iFileName + " " + e);
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    System.out.println("Problem closing  " + iFileName + " " + e);
                }
            }
        }
    }

    
    /**
     * Utility method to clear the log file used.
     * 
     */
    protected static void clearLog() {
        BufferedWriter bw = null;
        try {
            // Opening without append truncates the file to zero length, and nothing is written.
            bw = new BufferedWriter(new FileWriter(iFileName, false));
            bw.close();
        } catch (IOException e) {
            System.err.println("Problem clearing log file " + iFileName + " " + e);
        }
    }
}
