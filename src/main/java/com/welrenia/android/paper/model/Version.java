/*
 * Plain model grouping a list of issues under a version id and a name. The constructor starts with
 * an empty ArrayList, so getIssueList returns a non-null list that callers can add to, until
 * setIssueList replaces it with whatever list it is given, null included.
 */
package com.welrenia.android.paper.model;

import java.util.ArrayList;
import java.util.List;

public class Version {

    private String mVersionId;
    private String mName;
    private List<Issue> issueList;

    public Version(String versionId, String name) {
        this.mVersionId = versionId;
        this.mName = name;
        this.issueList = new ArrayList<>();
    }

    public String getVersionId() {
        return mVersionId;
    }

    public void setVersionId(String versionId) {
        mVersionId = versionId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public List<Issue> getIssueList() {
        return issueList;
    }

    public void setIssueList(List<Issue> issueList) {
        this.issueList = issueList;
    }


}
