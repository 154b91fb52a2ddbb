/*
 * Parses a block of text, one reading per line, into weight, temperature, humidity, battery and
 * signal fields. analyString splits on newlines, trims each line and matches a prefix with a unit
 * suffix; the text between them goes to Utils.getFloat. createDate is stamped with the current
 * time only when at least one line matched.
 */
package com.torlelia.model;

import com.torlelia.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Data
{
	public int id = 0;
	public float weight = 0;
	public float temp = 0;
	public float rh = 0;
	public float bat = 0;
	public float signal = 0;
	public String createDate = "";
	public String phoneNumber = "";
	
	public boolean analyString(String strText)
	{
		boolean bOK = false;
		if (strText == null) return false;
		String[] strValues = strText.split("\n");
		for (int i=0; i< strValues.length; i++)
		{
			String strValue = strValues[i].trim();
			
			// Prefix and suffix are both stripped, so "W:12.5K" hands "12.5" to Utils.getFloat; a
			// repeated tag overwrites the earlier value.
			if (strValue.startsWith("W:") && strValue.endsWith("K"))
			{
				weight = Utils.getFloat(strValue.substring(2, strValue.length() - 1));
				bOK = true;
			}
			else 
			if (strValue.startsWith("T:") && strValue.endsWith("C"))
			{
				temp = Utils.getFloat(strValue.substring(2, strValue.length() - 1));
				bOK = true;
			}
			else
			if (strValue.startsWith("RH:") && strValue.endsWith("%"))
			{
				rh = Utils.getFloat(strValue.substring(3, strValue.length() - 1));
				bOK = true;
			}
			else
			if (strValue.startsWith("Bat:") && strValue.endsWith("%"))
			{
				bat = Utils.getFloat(strValue.substring(4, strValue.length() - 1));
				bOK = true;
			}
			else
			if (strValue.startsWith("Sig:") && strValue.endsWith("%"))
			{
				signal = Utils.getFloat(strValue.substring(4, strValue.length() - 1));
				bOK = true;
			}
			
			
		}
		if (bOK)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM kk:mm");
			createDate = sdf.format(new Date(System.currentTimeMillis()));
		}
		return bOK;
	}
}
