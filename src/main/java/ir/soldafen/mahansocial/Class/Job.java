/*
 * Serializable holder of a single job name, built empty or with the name, and read and changed
 * through its getter and setter.
 */
package ir.soldafen.mahansocial.Class;

import java.io.Serializable;

/**
 * A job type.
 */
public class Job implements Serializable {
    private String jobName;

    public Job() {
    }

    public Job(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
