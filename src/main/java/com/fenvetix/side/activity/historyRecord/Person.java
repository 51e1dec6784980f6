/*
 * A serializable name holder that HistoryRecordActivity writes to and reads from store.dat.
 */
package com.fenvetix.side.activity.historyRecord;

import java.io.Serializable;

class Person implements Serializable {
     
    String name;

    Person(String n){
        name =n ;
    }
}
