package app.workflow

/**
 * Base of the concrete workflows created by GameShellApp.createWorkflow.
 */
abstract class Workflow : WorkflowBase()
