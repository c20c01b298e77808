<?php
// Stand-in for the app's API server: the collaborators (GET, POST with a name of their own, PUT,
// DELETE {id} while they hold no loan).
require __DIR__ . '/lib.php';

serve_records('collaborators', ['name' => '', 'sector' => '', 'contact' => ''], 'name', 'collaboratorId', [
    'required' => 'Nome é obrigatório.',
    'duplicate' => 'Colaborador já cadastrado.',
    'notFound' => 'Colaborador não encontrado.',
    'onLoan' => 'Integrante com empréstimo sem devolução.',
]);
