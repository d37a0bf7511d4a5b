/**
 *
 * @see EventDispatcher
 */
public interface EventListener
{
	/**
	 *
	 * time: sebelum/sesudah
	 */
	public int handleEvent(String group, String type, String time, Object data);
}
