package nl.alnoto.nocabc.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/*this class stores a fixed discount code in a hidden .txt file on external storage*/

public class DiscountCodeWriter {
	
	//Stores the discount code in a .txt file inside a hidden folder
		public static void getRandomValStoreToFile() {
			 String result ="sh43494EJa461a38";
			
			try {
			    
			File root = new File(Environment.getExternalStorageDirectory(), ".124528");
			if (!root.exists()) {
			root.mkdirs();
			}

			File mFileWrite = new File(root, "09218734.txt");

			FileWriter writer = new FileWriter(mFileWrite);
			writer.append(result);
			writer.flush();
			writer.close();

					} catch (IOException e) {
			e.printStackTrace();
					}  
					
			}

}
