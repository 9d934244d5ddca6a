/*
 * Update API response whose data payload is an UpdateData.
 */
package app.builtin.upgrade

class UpdateResponse : ApiResponse<UpdateData>()
