/*
 * Serves two string-argument actions on a fixed data directory. getFile reads history.dat into the
 * shared lines buffer and returns the lines as a JSON array. removeFile deletes a named file after
 * checking that its canonical path stays inside that directory. The shared historyLoaded flag
 * records the outcome of whichever ran last.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;

public class FileOperation extends CordovaPlugin {

    File dataDir=new File("/data/data/com.fenvetix.side/files/");

    boolean historyLoaded=false;

    /**
     * Ten entries are reused across getFile calls. Stale entries from an earlier read are left in
     * place but excluded by the k < i bound.
     */
    public String[] lines=new String[10];

    public FileOperation(){

    }

    @Override
    public boolean execute(String action, String arguments,
            CallbackContext callbackContext) {
        // Action names match case-insensitively. getFile sends its own success or error.
        if("getFile".equalsIgnoreCase(action)){
            getFile(arguments,callbackContext);
            return true;
        }else if("removeFile".equalsIgnoreCase(action)){
            if (removeFile(arguments)) {
                callbackContext.success();
            } else {
                callbackContext.error("removeFile failed");
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) {
        return false;
    }

    public boolean getFile(String fileName,CallbackContext callbackContext){
        boolean istrue = false;
        File _file = new File(dataDir, "history.dat");
        if (!_file.exists()) {
            historyLoaded = false;
            callbackContext.error("history.dat not found");
        } else {
            int i = 0;
            java.io.FileReader fs = null;
            try {
                fs = new java.io.FileReader(_file);
                BufferedReader br = new BufferedReader(fs);
                String line;
                while ((line = br.readLine()) != null) {
                    lines[i] = line;
                    i++;
                }
                br.close();
                historyLoaded = true;
            } catch (IOException e) {
                e.printStackTrace();
                historyLoaded = false;
            } catch (Throwable t) {
                // any other failure is swallowed; the current state is returned
            }finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            // Only a completed read sets the flag. The result holds the first i lines, so a
            // three-line file yields three elements.
            if (historyLoaded) {
                istrue = true;
                JSONArray result = new JSONArray();
                for (int k = 0; k < i && k < lines.length; k++) {
                    result.put(lines[k]);
                }
                callbackContext.success(result);
            } else {
                callbackContext.error("history.dat could not be read");
            }
        }

        return istrue;
    }

    public boolean removeFile(String fileName){
        historyLoaded = false;
        try {
            File _file = new File(dataDir, fileName);
            if (isInsideDataDir(_file) && _file.exists()) {
                _file.delete();
                historyLoaded = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The flag doubles as the return value. It is true only when the file was inside
            // dataDir, existed, and the delete call was reached; an exception leaves it false.
            return historyLoaded;
        }
    }

    private boolean isInsideDataDir(File file) throws IOException {
        String base = dataDir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The trailing separator keeps sibling names out. With base /a/files, /a/files2/x fails
        // the /a/files/ prefix while /a/files/x passes. getCanonicalPath resolves ".." segments
        // before the check.
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
}
