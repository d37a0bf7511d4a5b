/*
 * Keeps an in-memory copy of a record store as two parallel lists, one of record ids and one of
 * their byte arrays, filled once when the store opens. Callers address records by list position,
 * not by record id. Updates, additions and deletions write to the store first and change the lists
 * only if that succeeds. Failures are printed and reported as false, -1 or null.
 */
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RecordStoreCache {
    
     private String storeName;
     private RecordStore store;
     private Vector ids;
     private Vector records;
     
     /**
      * If opening or reading throws, loading stops; the lists keep what was read so far, and the
      * store may stay null.
      */
     public RecordStoreCache(String name){
       this.storeName=name;
       ids=new Vector();
       records=new Vector();
       try{
         this.store=RecordStore.openRecordStore(name,true);
         // With no filter or comparator, the enumeration order is not fixed by record store rules,
         // so list positions need not follow insertion order.
         RecordEnumeration results=store.enumerateRecords(null,null,false);
         while(results.hasNextElement()){
           int id=results.nextRecordId();
           this.ids.addElement(new Integer(id));
           this.records.addElement(this.store.getRecord(id));
         }
         results.destroy();
       }catch(Exception ex){
          ex.printStackTrace();
       } 
     }

     private int getRecordId(int index){
       Integer i;
       i=(Integer)ids.elementAt(index);
       return i.intValue();
     }

     public final boolean updateRecord(int index,byte[] data){
       try{
          store.setRecord(getRecordId(index),data,0,data.length);
          records.setElementAt(data,index);
          return true;
       }catch(Exception ex){
          ex.printStackTrace();
          return false;
       }
     }
     
     public final int addRecord(byte[] data){
       try{
          // The id is read before adding, since it is the id that the following addRecord call
          // assigns.
          Integer id=new Integer(store.getNextRecordID());
          store.addRecord(data,0,data.length);
          ids.addElement(id);
          records.addElement(data);
          return ids.size()-1;
       }catch(Exception ex){
          ex.printStackTrace();
          return -1;
       }
     }
     
     public final byte[] getRecord(int index){
        try{
          return (byte[])records.elementAt(index);
        }catch(Exception ex){
          ex.printStackTrace();
          return null;
        }
     }
     
     public final boolean deleteRecord(int index){
       try{
         store.deleteRecord(getRecordId(index));
         // Removing a record shifts every later position down by one, so positions held for later
         // records become stale.
         ids.removeElementAt(index);
         records.removeElementAt(index);
         return true;
       }catch(Exception ex){
         ex.printStackTrace();
         return false;
       }
     }

     /**
      * Kosongkan record store
      * @return true jika berhasil kosongkan record store
      */
     public final boolean clear(){
       try{
         ids.removeAllElements();
         records.removeAllElements();
         store.closeRecordStore();
         RecordStore.deleteRecordStore(storeName);
         // Deleting and reopening the store leaves it empty.
         store=RecordStore.openRecordStore(storeName,true);
         return true;
       }catch(Exception ex){
          ex.printStackTrace();
          return false;
       }
     }

     /**
      * Jml element dalam record store
      * @return jumlah element dalam record store
      */
     public final int size(){
        return ids.size();
     }
     
     /**
      * Tutup record store
      * @return true jika berhasil tutup record store, else false
      */
     public final boolean close(){
       try{
         // After this, size throws and the other methods return their failure value.
         ids.removeAllElements();
         ids=null;
         records.removeAllElements();
         records=null;
         store.closeRecordStore();
         store=null;
         return true;
       }catch(Exception ex){
          ex.printStackTrace();
          return false;
       }
     }

}
