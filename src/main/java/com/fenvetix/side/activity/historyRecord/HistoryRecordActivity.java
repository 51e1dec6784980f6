/*
 * Writes a fixed Person object to store.dat in the app's private files directory with Java
 * serialization, and reads it back to show its name in a toast. Both buttons route through onClick
 * by view id to saveRecord or loadRecord. Each save overwrites the file, so a load shows whatever
 * the last save wrote.
 */
package com.fenvetix.side.activity.historyRecord;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HistoryRecordActivity extends AppBaseActivity {

	public String[] records = new String[10];
	private Button saveButton;
	private Button loadButton;
    String [] locations = {"海淀黄庄","西二旗","西直门"};
    /**
     * This is the single object that saveRecord writes.
     */
    Person person = new Person("lisi");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historyrecord);

		saveButton = (Button)findViewById(R.id.save_history_btn);
		loadButton = (Button)findViewById(R.id.load_history_btn);
		// Passing this works because the activity is a click listener, as the overriding onClick
		// shows.
		loadButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
	}
    @Override
    public void onClick(View v){
        switch (v.getId()) {
        case R.id.save_history_btn:
            saveRecord();
            break;
        case R.id.load_history_btn:
            loadRecord();
            break;
        default:
            break;
        }
    }
    public void saveRecord(){
        // A new FileOutputStream truncates any earlier contents, so only the latest object is
        // kept.
        File file = new File(this.getFilesDir(), "store.dat");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(person);
            // Closing the object stream also closes the file stream beneath it.
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadRecord() {
        // If no save has happened yet, opening the file throws FileNotFoundException, which the
        // IOException catch prints, and no toast is shown.
        File file = new File(this.getFilesDir(), "store.dat");
        try {
            FileInputStream fis = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The cast succeeds only if the file holds a serialized Person.
            Person p = (Person) ois.readObject();
            ois.close();
            ToastUtil.show(this, p.name);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
   
}
