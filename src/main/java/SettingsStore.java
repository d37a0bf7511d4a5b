/**
 * Persists two integer settings, GMTFixed and KeyboardLayout, as key/value records in the
 * "setelan" record store, and mirrors them in public static fields that other screens read
 * directly. Opening the store loads both values into those fields. If the store does not hold
 * exactly two records, it is wiped and rewritten from the current field values instead.
 * updateSetting rewrites one record in place, found by its key.
 */
public final class SettingsStore extends RecordStoreCache
{
	private static String settingsName = "setelan";
	/**
	 * These fields keep their default of 0 until a SettingsStore is constructed.
	 */
	public static int gmtFixed = 0;
	
	public static int keyboardLayout = 0;
	
	private static SettingsStore instance;
	
	public SettingsStore()
	{
		super(settingsName);
		
		if(size() != 2)
		{
			clear();
			
			saveSetting(new Record("GMTFixed", gmtFixed));
			saveSetting(new Record("KeyboardLayout", keyboardLayout));
		}
		else
		{
			String key;
			int value;
			Record rec;
			int index;
			
			value = 0;
			key = "GMTFixed";
			
			index = findSettingIndex(key);
			rec = getSetting(index);
			
			if(rec != null)
			{
				value = rec.getIntValue();
			}
			
			gmtFixed = value;
			
			value = 0;
			key = "KeyboardLayout";
			
			index = findSettingIndex(key);
			rec = getSetting(index);
			
			if(rec != null)
			{
				value = rec.getIntValue();
			}
			
			keyboardLayout = value;
		}
	}
	
	private void saveSetting(Record rec)
	{
		super.addRecord(rec.serialize());
	}
	
	private Record getSetting(int i)
	{
		return new Record(super.getRecord(i));
	}
	
	private int findSettingIndex(String key)
	{
		int index = -1;
		int size = size();

		for(int i = 0; i < size; i++)
		{
			Record record = getSetting(i);

			if(record.getKey().equals(key))
			{
				index = i;

				break;
			}
		}

		return index;
	}
	
	public final boolean updateSetting(String key, int value)
	{
		boolean success;
		Record rec;
		int index;
		
		// Values are stored in their decimal string form.
		String str = String.valueOf(value);
		
		success = false;
		
		index = findSettingIndex(key);
		
		// An unknown key writes nothing and returns false; otherwise the result of updateRecord is
		// returned.
		if(index >= 0)
		{
			rec = getSetting(index);
			
			rec.setValue(str);
			
			success = super.updateRecord(index, rec.serialize());
		}
		
		return success;
	}
	
	public static SettingsStore getInstance()
	{
		if(instance == null)
		{
			instance = new SettingsStore();
		}

		return instance;
	}

	public static void closeInstance()
	{
		if(instance != null)
		{
			instance.close();
		}

		instance = null;
	}
}
