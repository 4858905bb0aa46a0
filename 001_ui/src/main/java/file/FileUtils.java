package file;

import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import logging.Logger;

import text.TextUtils;

/**
 * Static utility class to contain file methods, such as:
 * <ul>
 * <li>Get all files with the same ending in a directory.
 * <li>Creating, copying, moving and deleting files and directories
 * </ul><br>
 * This class also contains methods for reading and writing files. 
 * Finally, this class also contains methods for retrieving filenames.
 */
public final class FileUtils
{
    /**
     * Creates a new empty file if it does not exist yet.
     *
     * @param fileName the filename to be created
     * @return true if the file was created or false if it already existed
     */
    public static boolean createFile(String fileName) throws IOException
    {
        File file = new File(fileName);
        // createNewFile() throws IOException if the parent directory is missing.
        boolean result = file.createNewFile();

        return result;
    }

    /**
     * Returns all the lines of the given file, one line per element in the list.
     * @param fileName the name of the file to read
     * @return a list of all the file's lines, one line per entry
     */
    public static List<String> getLines(String fileName) throws IOException
    {
        List<String> lines = new ArrayList<>();

        if( exists(fileName) )
        {
            // ISO-8859-1 maps every byte to one character, so reading never fails on encoding. A
            // missing file gives an empty list, not an exception.
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    new FileInputStream(fileName), "ISO-8859-1"));

            try
            {
                String line = "";
    
                while( line != null )
                {
                    // readLine() strips the line terminator and returns null at end of file, which
                    // ends the loop.
                    line = in.readLine();
     
                    if( line != null )
                    {
                        lines.add(line);
                    }
                }
            }
            catch( IOException ioe) {
                // Only the message text of the original exception is carried into the new one.
                throw new IOException( ioe.toString() );
            }
            finally {   
                in.close();
            }
        }
        return lines;
    }

    /**
     *  Writes the given list model to a file. One line is created for each
     *  element in the list.
     *
     * @param fileName the name of the file to write
     * @param model the list model to write to the file. Cannot be null.
     * @throws java.io.IOException if there was an problem writing the file
     */
    public static void write(String fileName, DefaultListModel model)
            throws IOException
    {
        // FileWriter truncates an existing file and uses the platform default charset.
        BufferedWriter out = new BufferedWriter(new FileWriter(fileName));

        try
        {
            for( int i = 0; i < model.getSize(); i++ )
            {
                // Each element is cast to String, so a non-String element throws
                // ClassCastException. Every line, including the last, ends with
                // TextUtils.NEW_LINE.
                out.write((String) model.getElementAt(i) + TextUtils.NEW_LINE);
            }
        }
        catch( IOException ioe) 
        {
            throw new IOException( ioe.toString() );
        }
        finally
        {
            out.close();
        }
    }
    /**
     * Moves one file to another destFile. If the source file does not exist, an
     * {@link IllegalArgumentException} is thrown.
     *
     * @param srcFile the fully qualified source filename
     * @param destFile the fully qualified destination filename
     * @throws IOException if an error occurred while reading / writing the files
     */
    public static void moveFile(String srcFile, String destFile)
            throws IOException
    {
        // copyFile throws on any failure, so the source is deleted only after a complete copy.
        copyFile( srcFile, destFile );
        deleteFile( srcFile );
    }
    
    
    /**
     * Copies one file to another destFile. If the source file does not exist, an
     * {@link IllegalArgumentException} is thrown.
     *
     * @param srcFile the fully qualified source filename
     * @param destFile the fully qualified destination filename
     * @throws IOException if an error occurred while reading / writing the files
     */
    public static void copyFile(String srcFile, String destFile)
            throws IOException
    {
        // A missing source raises IllegalArgumentException, not IOException.
        if( ! exists(srcFile) )
        {
            throw new IllegalArgumentException( "Source file '" + srcFile + "' is not valid" );
        }
        

        // Parent directories of the destination are created first so that the FileOutputStream can
        // open it.
        createDirectories( destFile );
        
        InputStream in = null;
        OutputStream out = null;

        try
        {
            in = new FileInputStream(srcFile);
            // An existing destination is overwritten.
            out = new FileOutputStream(destFile);

            byte[] buf = new byte[4096];

            // len starts above zero so the loop runs at least once. read() returns -1 at end of
            // stream, which stops it.
            int len = 1;

            while( len > 0 )
            {
                len = in.read(buf);

                if( len > 0 )
                {
                    out.write(buf, 0, len);
                }
            }
        }
        catch( IOException ioe) {
            throw new IOException( ioe.toString() );
        }
        finally
        {
            if( in != null )
            {
                in.close();
            }
            if( out != null )
            {
                out.close();
            }
        }
    }

    /**
     * Creates all directories leading up to the filePath. If already existing then nothing happens.
     * @param fileName a file path
     */
    public static void createDirectories( String fileName )
    {
        // getParent() is null for a bare name like "a.txt", which needs no directory.
        String destDir = new File( fileName ).getParent();

        // a name without a parent directory needs no directories
        if( destDir != null && ! exists(destDir ) )
        {
            File dir = new File( destDir );
            // A mkdirs() failure is only logged; opening the file afterwards then reports the
            // error.
            if( ! dir.mkdirs() )
            {
                Logger.logMessage ("Problem creating directory " + destDir );
            }
        }
    }

    
    /**
     * Empty constructor to prevent initialization of this class.
     */
    private FileUtils()
    {
    }

    /**
     * Sets the text in the given file to what is in the given string.
     *
     * @param fileName the file to set
     * @param text the text to paste into the file
     * @throws IOException if there was an problem accessing the file
     */
    public static void setText(String fileName, String text) throws IOException
    {
        BufferedWriter out = null;

        try
        {
            // Replaces any existing content and uses the platform default charset.
            out = new BufferedWriter(new FileWriter(fileName));
            out.write(text);
        }
        catch (IOException ioe)
        {
            throw new IOException(ioe.toString());
        }
        finally
        {
            if (out != null)
            {
                out.close();
            }
        }
    }

    /**
     * Returns the text in the given file as one string.  Line-feed characters
     * will be included in and between the lines.
     *
     * @param fileName the fully qualified file name
     * @return a String containing the text from the file
     */
    public static String getText(String fileName) throws IOException
    {
        StringBuffer text = new StringBuffer();
        BufferedReader in = null;
        
        try
        {
            // A missing file yields an empty string rather than an exception. Unlike getLines(),
            // FileReader here uses the platform default charset.
            if( exists(fileName) )
            {
                in = new BufferedReader(new FileReader(fileName));
                String line = "";
    
                while( line != null )
                {
                    line = in.readLine();
    
                    if( line != null )
                    {
                        // Every line gets NEW_LINE appended. The result therefore ends with one
                        // even if the file did not, and the original line endings become NEW_LINE.
                        text.append(line).append(TextUtils.NEW_LINE);
                    }
                }
            }
        }
        catch (IOException ioe)
        {
            throw new IOException(ioe.toString());
        }
        finally
        {
            if (in != null)
            {
                in.close();
            }
        }
        return text.toString();
    }

    /**
     * Gets a complete path and filename using a file choosing window.  The 
     * description describes which type of file is being selected.  The 
     * parameter 'filePattern' is a regular expression that describes which files 
     * can be selected.  It is a regex and NOT a file mask.  So *.xml should be 
     * passed as ".*\.xml".
     *
     * @param title the title of the dialog to display
     * @param description how to describe the file selection to the user
     * @param filePattern the regex pattern of which files can be selected
     * @return the name of the file selected by the user or
     * null if the user canceled the dialog.
     */
    public static String getFileName(String title, String description,
            String filePattern)
    {

        // "." starts the dialog in the current working directory.
        return getFileName(title, description, filePattern, ".");
    }

    /**
     * As getFilename above, but also includes the start directory.
     *
     * @param title See the above getFileName() method.
     * @param description See the above getFileName() method.
     * @param filePattern See the above getFileName() method.
     * @param startDir The initial directory to show.
     * @return The filename of the selected file. Returns null if the user
     * cancelled the dialog.
     */
    public static String getFileName(String title, String description,
            String filePattern, String startDir)
    {
        return getFileName(title, description, "", filePattern, startDir);
    }

    /**
     * As getFilename above, but also includes the name of the default file as
     * it will appear in the save dialog.
     *
     * @param title See the above getFileName() method.
     * @param description See the above getFileName() method.
     * @param defaultName The default name of the file to be saved.
     * @param filePattern See the above getFileName() method.
     * @param startDir The initial directory to show.
     * @return The filename of the selected file. Returns null if the user
     * cancelled the dialog.
     */
    public static String getFileName(String title, String description, 
            String defaultName, String filePattern, String startDir)
    {
        // This uses no parent frame and "Save" as the approve text.
        return getFileName(null, title, description, defaultName, filePattern, startDir,
                "Save");
    }

    /**
     * As getFilename above, but also includes the text label on the OK button.
     * This is useful for customising to the operation that the user has
     * selected. Also includes the main frame to allow use of multiple screens.
     *
     * @param mainFrame the parent frame of the dialog
     * @param title See the above getFileName() method.
     * @param description See the above getFileName() method.
     * @param defaultName See the above getFileName() method.
     * @param filePattern See the above getFileName() method.
     * @param startDir The initial directory to show.
     * @param approveText The text to include on the OK button.
     * @return The filename of the selected file. Returns null if the user
     * cancelled the dialog.
     */
    public static String getFileName(JFrame mainFrame, String title,
            String description, String defaultName,
            String filePattern, String startDir,
            String approveText)
    {
        String result;
        
        // On macOS the AWT FileDialog is used, with title and description joined by a space. Other
        // systems get a JFileChooser.
        if( System.getProperty("os.name").contains("Mac") )
        {
            result = getFileNameOSX(mainFrame, title + " " + description, defaultName, filePattern, startDir );
        }
        else
        {
            result = getFileNamePC( mainFrame, title, description, defaultName, filePattern, startDir, approveText );
        }
        return result;
    }

    private static String getFileNameOSX(JFrame mainFrame, String title, String defaultName,
            String filePattern, String startDir)
    {
        if( startDir == null )
        {
            throw new IllegalArgumentException( "Start directory is null" );
        }
        
        FileDialog fc = new FileDialog(mainFrame, title);
        fc.setDirectory(startDir);
        fc.setFile(defaultName);
        // SuffixFilter matches a plain suffix, not the regex itself.
        fc.setFilenameFilter (new SuffixFilter (filePattern));
        fc.setAlwaysOnTop(true);
        fc.setMode(FileDialog.SAVE);
        
        // FileDialog is modal, so this blocks until the user closes it.
        fc.setVisible(true);

        String result = null;
        
         // getFile() is null when the dialog is cancelled.
         if( fc.getFile() != null )
         {
             result = fc.getDirectory() + fc.getFile();
         }
        return result;
    }
    
    /**
     * Accepts file names ending with the last four characters of the given pattern.
     */
    private static class SuffixFilter implements FilenameFilter 
    {
        private String _pattern = null;
        
        public SuffixFilter (String pattern)
        {
            _pattern = pattern;
            // Only the last four characters are kept, so ".*\.xml" becomes ".xml". Shorter
            // patterns are used whole. A null pattern throws NullPointerException.
            if( _pattern.length() > 4 )
            {
                _pattern = _pattern.substring( _pattern.length() - 4 );
            }
        }
        
        public boolean accept(File dir, String name) 
        {
            boolean result = false;
            
            // The comparison ignores case, so "DATA.XML" matches ".xml".
            if (name.toUpperCase().endsWith(_pattern.toUpperCase()) ) 
            {
                result = true;
            }
            
            return result;
        }
    }
    
    
    private static String getFileNamePC(JFrame mainFrame, String title, String description, String defaultName,
            String filePattern, String startDir, String approveText)
    {
        if( startDir == null )
        {
            throw new IllegalArgumentException( "Start directory is null" );
        }
        
        JFileChooser fc = new JFileChooser( new File( startDir ));

        fc.setApproveButtonText(approveText);

        // The default name is preselected only if that file already exists in startDir.
        if( TextUtils.valid(defaultName) && exists( startDir + getFileSeparator() + defaultName ))
        {
            fc.setSelectedFile( new File( startDir + getFileSeparator() + defaultName ) );
        }

        fc.setFileFilter(new Filter(description, filePattern));

        fc.setDialogTitle(title);
        
        int returnVal = fc.showOpenDialog(mainFrame);

        File selFile = fc.getSelectedFile();

        String result = null;
        
        if( returnVal == JFileChooser.APPROVE_OPTION && selFile != null )
        {
            result = selFile.getPath();
        }
        
        return result;
    }

    /**
     * Returns a list of all files matching the given file pattern, or an empty list
     * if no files exist with the given pattern.
     *
     * @param path the path where the file is supposed to be (absolute or relative)
     * @param filePattern the ending of the file name, or "*.*" for all files. Cannot be null or empty.
     * @return a list of the matching file names, or an empty list if no files exist.
     */
    public static List<String> getFileList(String path, final String filePattern)
    {
        if( path == null )
        {
            throw new IllegalArgumentException( "Path is null" );
        }
        
        if( filePattern == null || filePattern.equals("") )
        {
            throw new IllegalArgumentException( "File pattern is null" );
        }
        
        FilenameFilter filter = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                // "*.*" accepts every entry, including directories and names starting with '~'.
                if( "*.*".equals( filePattern ) )
                {
                    return true;
                }
                // Other patterns are a case-sensitive suffix, not a glob or regex. Names starting
                // with '~' are skipped. Names from list() are never empty, so charAt(0) cannot
                // throw.
                return name.endsWith(filePattern) && name.charAt(0) != '~';
            }
        };

        File dir = new File(path);

        //Returns an array of files contained in the directory 
        //represented by dir. passing a filter type is optional
        String[] list = dir.list(filter);
        List<String> result = new ArrayList<>();
        
        
        // list() returns null when the path is not a directory or cannot be read, which gives an
        // empty list.
        if (list != null )
        {
            for( String file : list )
            {
                result.add(file);
            }
        }

        return result;
    }

    /**
     * Returns an array of all files matching the given file pattern, or a zero-sized array
     * if no files exist with the given pattern.
     *
     * @param path the path where the file is supposed to be (absolute or relative)
     * @param filePattern the ending of the file name, or "*.*" for all files. Cannot be null or empty.
     * @return an array of Strings, containing a file name on each line, or an empty array
     * if no files exist.
     */
    public static String[] getMatchingFiles(String path, final String filePattern)
    {
        if( path == null )
        {
            throw new IllegalArgumentException( "Path is null" );
        }
        
        if( filePattern == null || filePattern.equals("") )
        {
            throw new IllegalArgumentException( "Path is null" );
        }
       
        FilenameFilter filter = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                if( "*.*".equals( filePattern ) )
                {
                    return true;
                }
                return name.endsWith(filePattern) && name.charAt(0) != '~';
            }
        };

        File dir = new File(path);

        //Returns an array of files contained in the directory 
        //represented by dir. passing a filter type is optional
        String[] result = dir.list(filter);
        
        // This is the same null case as in getFileList(): a missing or unreadable directory gives
        // an empty array.
        if( result == null )
        {
            result = new String[0];
        }
        assert result != null;
        
        return result;
    }

    private static class Filter extends FileFilter
    {
        private final String _description;
        private final Pattern _pattern;
        
        /**
         * Constructor for this class
         *
         * @param description file description
         * @param filePattern regular expression filter
         */
        public Filter(String description, String filePattern)
        {
            _description = description;
            // The pattern is wrapped as "^.*" + pattern + "$", so it must match the end of the
            // whole name. ".*\.xml" accepts "a.xml" but not "a.xml.bak".
            String regex = "^.*" + filePattern + "$";
            _pattern = Pattern.compile(regex);
        }

        /**
         * Accepts directories and files whose name matches the pattern.
         *
         * @return true if the file is accepted
         */
        @Override
        public boolean accept(File file)
        {
            assert _pattern != null;
            assert file != null;
            
            boolean match = false;

            // Directories are always accepted so the user can still navigate into them.
            if (file.isDirectory())
            {
                match = true;
            }
            else
            {
                Matcher matcher = _pattern.matcher(file.getName());
                match = matcher.matches();
            }
            
            return match;
        }
        
        /**
         * method to get description
         *
         * @return description
         */
        @Override
        public String getDescription()
        {
            return _description;
        }
    }

    /**
     * Returns true if the given file exists.
     *
     * @param fileName the fully qualified file name to check for existence
     * @return true if the file exists or false otherwise.
     */
    public static boolean exists(String fileName)
    {
        // Null counts as not existing, so callers need no separate check.
        if (fileName == null)
        {
            return false;
        }
        return new File(fileName).exists();
    }

    /**
     * Returns the current working directory.
     *
     * @return the current working directory
     */
    public static String getCurrentDirectory()
    {
        String dir  = System.getProperty("user.dir");
        
        return dir;
    }

    /**
     * Sets the current working directory.
     *
     * @param directory the directory to make the current directory
     */
    public static void setCurrentDirectory(String directory)
    {
        // getCurrentDirectory() reads this same property back.
        System.setProperty("user.dir", directory);
    }

    /**
     * Returns the file separator character for this filesystem.
     *
     * @return the file separator character for this filesystem
     */
    public static String getFileSeparator()
    {
        String sep = System.getProperty("file.separator");
        
        return sep;
    }

    /**
     * Deletes the given file.
     *
     * @param fileName the file Name of the file to be deleted
     * @return true if the file was deleted
     */
    public static boolean deleteFile(String fileName)
    {
        File f = new File(fileName);
        boolean result = f.delete();
        
        return result;
    }

    /**
     * Deletes the files in the given directory and then the directory itself.
     *
     * @param aDirName the path to the directory that you want to delete
     * @return true if everything was deleted, false if some file or the directory could not be deleted
     */
    public static boolean deleteDir(String aDirName)
    {
        boolean result = true;
        File f = new File(aDirName);
        String dirName = f.getPath();

        File dir = new File(dirName);

        if (!dir.isDirectory())
        {
            throw new IllegalArgumentException(dirName + " is not a directory.");
        }
        
        // "*.*" returns every entry, subdirectories included.
        String[] files = getMatchingFiles(dirName, "*.*");

        for( int i = 0; i < files.length; i++)
        {
            String filePath = dirName + getFileSeparator() + files[i];
            
            assert exists(filePath);
            
            // File.delete() cannot remove a non-empty subdirectory, so the result becomes false
            // and the parent delete below then fails too. Failures do not stop the loop.
            if( ! deleteFile(filePath) )
            {
                result = false;
            }
        }
        
        // This succeeds only if every entry above was removed.
        if (!deleteFile(dirName))
        {
            result = false;
        }
        
        return result;
    }

    /**
     * Gets the size of the file.
     *
     * @param fileName fileName the fully qualified file name
     * @return The size of the file, in bytes, or 0 if the file does not exist.
     */
    public static long getFileSize(String fileName)
    {
        File f = new File(fileName);
        
        // File.length() returns 0 for a missing file.
        return f.length();
    }

    /**
     * Returns true if the given name is a directory. If it doesn't exist or is a regular file, returns false.
     * @param name the absolute name of the file to check
     * @return true if the given name is a directory, otherwise false.
     */
    public static boolean isDirectory(String name)
    {
        File f = new File(name);

        // Returns false for missing paths as well as for regular files.
        return f.isDirectory();
    }

    /**
     * Allowed characters are ASCII letters, digits, underscore, hyphen, apostrophe, dot and
     * whitespace. Anything else, including non-ASCII letters, is replaced.
     */
    private static Pattern badFileNameCharacters = Pattern.compile("[^A-Za-z0-9_\\-\\'\\.\\s]", Pattern.CANON_EQ);

    /**
     * Returns the trimmed text with every character not allowed in a file name replaced by an underscore.
     *
     * @param text the text to convert
     * @return a valid file name
     */
    public static String getValidFileName(String text)
    {
        // Trimming first drops leading and trailing whitespace instead of keeping it. A null text
        // throws NullPointerException.
        Matcher matcher = badFileNameCharacters.matcher(text.trim());
        
        // Each bad character becomes one underscore, so "a/b:c.txt" gives "a_b_c.txt".
        text = matcher.replaceAll("_");
        
        return text;
    }
}
