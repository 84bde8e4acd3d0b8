/*
 * Holds a museum search result as a list of exhibits, each with a code and a title, and prints
 * both for logging through toString.
 */
package com.renvitix.lvcheng.bourn.activity.museum.search;

import java.io.Serializable;
import java.util.List;

public class SearchMuseumResponse implements Serializable {


    /**
     * Stays null until set, and toString then prints "exhibitsList=null".
     */
    private java.util.List<ExhibitsBean> exhibitsList;

    public List<ExhibitsBean> getExhibitsList() {
        return exhibitsList;
    }

    public void setExhibitsList(List<ExhibitsBean> exhibitsList) {
        this.exhibitsList = exhibitsList;
    }

    @Override
    public String toString() {
        return "SearchMuseumResponse{" +
                "exhibitsList=" + exhibitsList +
                '}';
    }

    /**
     * ExhibitsBean is a non-static inner class, so each instance holds a reference to an enclosing
     * SearchMuseumResponse. Java serialization of an exhibit therefore also writes that outer
     * object.
     */
    public class ExhibitsBean implements Serializable {

        private java.lang.String code;
        private java.lang.String title;

        @Override
        public String toString() {
            return "ExhibitsBean{" +
                    "code='" + code + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
