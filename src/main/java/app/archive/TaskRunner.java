package app.archive;

import java.io.File;

/**
 * Interface of a task with inputs and outputs.
 */
public interface TaskRunner {

    /**
     * Returns the inputs.
     */
    public String[] getInputs();

    /**
     * (Re)sets the inputs.
     *
     * @param list
     *            the inputs
     */
    public void setInputs(String[] list);

    /**
     * Returns the outputs.
     */
    public String[] getOutputs();

    /**
     * (Re)sets the outputs.
     *
     * @param list
     *            the outputs
     */
    public void setOutputs(String[] list);

    /**
     * Returns the base directory.
     */
    public File getBaseDirectory();

    /**
     * Starts the task.
     */
    public void start();

    /**
     * Stops the task.
     */
    public void stop();
}
