/*
 * Static helpers that wrap ArrayList<String> operations, plus one that copies a String array into
 * a new list.
 */
package app.io;

import java.util.ArrayList;

public class StringListUtils {
  /**
   * Copies the elements in array order into a list sized to the array. A null array throws
   * NullPointerException, and null elements are kept.
   */
  public static ArrayList<String> toArrayList(String[] which) {
    ArrayList<String> stringList=new ArrayList<>(which.length);
    for (String s:which) {
      stringList.add(s);
    }
    return stringList;
  }
  
  /**
   * Delegates to getElementAt. An index outside 0 to size-1 throws IndexOutOfBoundsException.
   */
  public static String getElement(ArrayList<String> which,int index){
    return getElementAt(which,index);
  }
  
  public static void addElement(ArrayList<String> which,String toAdd){
    which.add(toAdd);
  }
  
  /**
   * Shifts the element at index and all later ones one place right. The index may equal size,
   * which appends.
   */
  public static void insertElement(ArrayList<String> which,int index,String toInsert){
    which.add(index,toInsert);
  }
  public static String getElementAt(ArrayList<String> which,int index){
    return which.get(index);
  }
  /**
   * Matching uses String.equals, so a null toCheck matches only a null element.
   */
  public static boolean containsElement(ArrayList<String> which,String toCheck){
    return which.contains(toCheck);
  }
   /**
    * Returns the first matching position, or -1 when the value is absent.
    */
   public static int indexOfElement(ArrayList<String> which,String toFind){
    return which.indexOf(toFind);
  }
  public static void clearElements(ArrayList<String> which){
    which.clear();
  }
  /**
   * Because the parameter is a String, this calls remove(Object). It drops only the first equal
   * element and does nothing when there is none.
   */
  public static void removeElement(ArrayList<String> which,String toRemove){
    which.remove(toRemove);
  }
  
  public static int size(ArrayList<String> which){
    return which.size();
  }
}
